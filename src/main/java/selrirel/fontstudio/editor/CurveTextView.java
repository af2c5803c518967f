/*
 * redraw must be called whenever the art text or FormatFragment.curve changes: it copies the
 * text's paint and colour, rebuilds the arc path and its padded bounds, then asks for a new layout
 * and a new draw. onMeasure and onDraw only read what redraw left behind; before the first redraw,
 * bounds is empty.
 */
package selrirel.fontstudio.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import selrirel.fontstudio.activity.SelectArtActivity;

/**
 * The art text drawn along an arc. redraw() takes the text, font, colour and fill that the art text
 * has now, and bends it by FormatFragment.curve: the arc's sweep grows with the curve's size, to 300
 * degrees at 375; a positive curve arches up, a negative one sags. The arc is drawn centred in the
 * space the view is given, scaled down evenly where it is taller or wider than that space.
 */
public class CurveTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private String text = "";

    public CurveTextView(Context context) {
        super(context);
    }

    public void redraw() {
        TextView art = SelectArtActivity.artText;
        paint.set(art.getPaint());
        paint.setColor(art.getCurrentTextColor());
        text = art.getText().toString();
        // At curve 375 the sweep is 300 degrees, and at 0 or ±1 it is 0.8; the floor of 1 keeps
        // the sweep and the divisor below from being zero.
        float sweep = Math.max(1, Math.abs(FormatFragment.curve)) * 300f / 375;
        // Arc length over angle, so the text fills the arc exactly: 300 pixels of text over 300
        // degrees, about 5.24 radians, gives a radius of about 57.
        float radius = (float) (paint.measureText(text) / Math.toRadians(sweep));
        RectF circle = new RectF(-radius, -radius, radius, radius);
        path.reset();
        if (FormatFragment.curve > 0) {
            path.addArc(circle, 270 - sweep / 2, sweep);
        } else {
            // Starts left of the bottom and runs back through 90, so the text still reads left to
            // right, along the bottom.
            path.addArc(circle, 90 + sweep / 2, -sweep);
        }
        path.computeBounds(bounds, true);
        bounds.inset(-paint.getTextSize(), -paint.getTextSize());
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) Math.ceil(bounds.height()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Never above 1, so the arc is shrunk to fit but never enlarged.
        float scale = Math.min(1, Math.min(getWidth() / bounds.width(), getHeight() / bounds.height()));
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.centerX(), -bounds.centerY());
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }
}
