/*
 * Stand-in for the outside colour picker library, which no registry here serves: a builder for a
 * dialog that shows the initial colour under a grid of colours. A touch on the grid picks a colour,
 * the positive button hands the pick to its listener, and the negative button hands nothing.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int color;
    private int density = 10;
    private OnColorSelectedListener pickListener;
    private String okText;
    private ColorPickerClickListener okListener;
    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.color = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The wheel type is ignored and a grid is always drawn, unlike the library, which uses the
        // type to choose how its wheel is drawn.
        return this;
    }

    /**
     * Cells per side of the colour grid.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.pickListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    public AlertDialog build() {
        final ColorGrid grid = new ColorGrid(context);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(grid)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here allColors always holds just the picked colour, while the library
                        // passes the colours of all its preview slots.
                        okListener.onClick(dialog, color, new Integer[]{color});
                    }
                })
                .setNegativeButton(cancelText, cancelListener)
                .create();
    }

    /**
     * Hue runs across the columns and brightness down the rows; the last column is grey, white to
     * black. A strip under the grid shows the colour picked so far.
     */
    int cellColor(int row, int column) {
        float level = (row + 1f) / density;
        if (column == density - 1) {
            int grey = Math.round(255 * (1 - (float) row / (density - 1)));
            return Color.rgb(grey, grey, grey);
        }
        float hue = 360f * column / (density - 1);
        return Color.HSVToColor(new float[]{hue, Math.min(1f, 2 * level), Math.min(1f, 2 - 2 * level)});
    }

    private class ColorGrid extends View {
        private final Paint paint = new Paint();

        ColorGrid(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width + width / density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = (float) getWidth() / density;
            for (int row = 0; row < density; row++) {
                for (int column = 0; column < density; column++) {
                    paint.setColor(cellColor(row, column));
                    canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
                }
            }
            paint.setColor(color);
            canvas.drawRect(0, density * cell, getWidth(), getHeight(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cell = (float) getWidth() / density;
            int row = (int) (event.getY() / cell);
            int column = (int) (event.getX() / cell);
            if (row >= 0 && row < density && column >= 0 && column < density) {
                color = cellColor(row, column);
                if (pickListener != null) {
                    pickListener.onColorSelected(color);
                }
                invalidate();
            }
            return true;
        }
    }
}
