/*
 * Keeps one crop rectangle in bitmap pixels and maps it to view pixels through shown and scale,
 * which onSizeChanged derives from the bitmap and view sizes. onDraw uses that mapping forward to
 * dim and outline; onTouchEvent uses it backward, so cornerAt and moveCorner work wholly in bitmap
 * pixels. setBitmap must run before layout, drawing, touches or getCropRect, since all of these
 * read the bitmap.
 */
package selrirel.fontstudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop rectangle over it. A touch near a corner drags that
 * corner; a touch inside the rectangle moves it. The rectangle stays inside the bitmap.
 */
public class CropView extends View {
    /**
     * mode holds a corner index 0 to 3 while a corner is dragged, MOVE while the whole rectangle
     * is dragged, and NONE between gestures.
     */
    private static final int NONE = -1, MOVE = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /**
     * The crop in bitmap pixels.
     */
    private final RectF crop = new RectF();
    /**
     * Where the whole bitmap sits in view pixels, centred with equal margins.
     */
    private final RectF shown = new RectF();
    private float scale = 1;
    private int mode = NONE;
    /**
     * The previous touch in bitmap pixels, for the MOVE step.
     */
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts with the middle of the bitmap, a tenth in from each side.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // For a 1000 by 800 bitmap the inset is 100 and 80, so the crop starts as (100, 80, 900,
        // 720).
        crop.inset(bitmap.getWidth() / 10f, bitmap.getHeight() / 10f);
        invalidate();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        // Rounding can carry an edge a fraction past the bitmap, so the rounded rectangle is
        // clipped back to it.
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The smaller ratio fits the whole bitmap: 1440 by 1920 in a 1080 by 1920 view gives
        // min(0.75, 1) = 0.75, so shown is 1080 by 1440 with 240 above and below.
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2;
        float top = (h - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, shown, null);
        float left = shown.left + crop.left * scale, top = shown.top + crop.top * scale;
        float right = shown.left + crop.right * scale, bottom = shown.top + crop.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, top, paint);
        canvas.drawRect(shown.left, bottom, shown.right, shown.bottom, paint);
        // The side bands span only from top to bottom, so no area is darkened twice.
        canvas.drawRect(shown.left, top, left, bottom, paint);
        canvas.drawRect(right, top, shown.right, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Corners are numbered 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
     */
    private int cornerAt(float x, float y) {
        // The 24 dp grab reach in bitmap pixels: at density 2 and scale 0.5 it is 96.
        float reach = 24 * getResources().getDisplayMetrics().density / scale;
        float[] xs = {crop.left, crop.right, crop.right, crop.left};
        float[] ys = {crop.top, crop.top, crop.bottom, crop.bottom};
        // On a small crop the reach zones overlap, and the lowest-numbered corner wins.
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) <= reach && Math.abs(y - ys[i]) <= reach) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = cornerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // The step is clamped so no edge leaves the bitmap: with crop.left at 10, a
                    // step of -30 becomes -10.
                    float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, x - lastX));
                    float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (mode != NONE) {
                    // The finger is clamped to the bitmap first, so a corner dragged outside stops
                    // at the edge.
                    moveCorner(Math.max(0, Math.min(bitmap.getWidth(), x)), Math.max(0, Math.min(bitmap.getHeight(), y)));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the drag.
                mode = NONE;
        }
        // Stored on the down event too, so the first move's step counts from where the finger went
        // down.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * A corner stops a pixel short of the opposite side, so the crop never comes out empty.
     */
    private void moveCorner(float x, float y) {
        // Corners 0 and 3 own the left edge, 0 and 1 the top. With right at 500, a left edge
        // dragged to 520 stops at 499.
        if (mode == 0 || mode == 3) {
            crop.left = Math.min(x, crop.right - 1);
        } else {
            crop.right = Math.max(x, crop.left + 1);
        }
        if (mode == 0 || mode == 1) {
            crop.top = Math.min(y, crop.bottom - 1);
        } else {
            crop.bottom = Math.max(y, crop.top + 1);
        }
    }
}
