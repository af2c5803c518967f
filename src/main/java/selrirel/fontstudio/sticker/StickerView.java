/*
 * Draws one bitmap sticker through a Matrix and lets the user move, pinch-scale,
 * rotate-and-resize, mirror, delete or raise it by touch. Hit-testing, the center and the handle
 * positions are all found by mapping the bitmap's corners through that matrix. onDraw stores the
 * four handle rectangles that the next touch tests against. setBitmap sets the image together with
 * the scale limits, icon bitmaps and half diagonal that drawing and gestures read. Touch state
 * lives in the dragging, rotating and pinching flags, set when a finger lands and cleared on up or
 * cancel, and each claimed event is reported to the StickerListener.
 */
package selrirel.fontstudio.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import selrirel.fontstudio.R;

public class StickerView extends ImageView {

    /**
     * Receives update, delete and bring-to-front callbacks; it may be null, in which case those
     * calls are skipped.
     */
    private StickerListener listener;
    private Bitmap deleteIcon, resizeIcon, flipIcon, topIcon;
    /**
     * Screen-space handle rectangles recomputed in every onDraw from the mapped corners; taps are
     * tested against the values from the last draw, and before the first draw they are empty
     * rectangles at the origin.
     */
    private Rect deleteRect, resizeRect, flipRect, topRect;
    private int deleteIconWidth, deleteIconHeight, resizeIconWidth,
            resizeIconHeight, flipIconWidth, flipIconHeight, topIconWidth,
            topIconHeight;
    private Paint borderPaint;
    /**
     * Gesture memory: lastX and lastY are the previous drag point, startAngle the previous
     * rotation angle in degrees, and lastDistance the distance from center at the last accepted
     * resize step.
     */
    private float lastX, lastY, startAngle, lastDistance;
    private boolean dragging = false;
    /**
     * Pivot for pinch and rotate scaling, set by updateMidpoint when either gesture starts.
     */
    private PointF center = new PointF();
    private boolean pinching = false;
    private float pinchStartDistance;
    /**
     * Two-finger distances under 20 px are ignored, both when a pinch starts and during its moves.
     */
    private final float minDistance = 20;
    /**
     * Damps pinch scaling: how far the raw finger ratio is from 1 is multiplied by 0.09.
     */
    private final float scaleFactor = 0.09f;
    private boolean rotating = false;
    /**
     * Half the unscaled bitmap diagonal; the finger's distance from center divided by this
     * estimates the sticker's current scale during rotate-resize.
     */
    private double halfDiagonal;
    private Matrix matrix = new Matrix();
    private int screenHeight, screenWidth;
    private DisplayMetrics displayMetrics;
    private Bitmap image;
    /**
     * When false, onDraw draws only the bitmap without border or handles, though the handle
     * rectangles are still updated and still answer taps.
     */
    private boolean inEdit = true;
    /**
     * Scale limits relative to the bitmap's own size; initScaleAndIcons overwrites these defaults.
     */
    private float minScale = 0.5f, maxScale = 1.2f;

    /**
     * Unscaled bitmap width, the reference for the pinch scale estimate.
     */
    private float baseWidth = 0;
    private boolean flipped = false;
    private final long initialTime=0;

    public StickerView(Context context) {
        super(context);
        init();
    }

    /**
     * Sets up a 2 px anti-aliased stroke for the border; the screen size is read once here and
     * later used for the scale limits and the initial centering.
     */
    private void init() {
        deleteRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        topRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.black_color));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Maps bitmap corners (0,0) and (width,height) through the matrix using the getValues layout,
     * where indexes 0 to 5 hold scale, skew and translation, and stores their midpoint. That
     * midpoint is the visual center under any move, scale, rotation or flip; it needs image to be
     * set.
     */
    private void updateCenter(PointF centerPoint) {
        float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);
        float p1x = matrixValue[0] * 0 + matrixValue[1] * 0 + matrixValue[2];
        float p1y = matrixValue[3] * 0 + matrixValue[4] * 0 + matrixValue[5];

        float p2x = matrixValue[0] * image.getWidth() + matrixValue[1]
                * image.getHeight() + matrixValue[2];
        float p2y = matrixValue[3] * image.getWidth() + matrixValue[4]
                * image.getHeight() + matrixValue[5];
        centerPoint.set((p1x + p2x) / 2, (p1y + p2y) / 2);
    }

    /**
     * Maps the four bitmap corners into view space in the order top-left, top-right, bottom-right,
     * bottom-left, then tests the first pointer against that quad. With no bitmap or a zero-sized
     * one, the last three corners stay at 0.
     */
    private boolean isInsideImage(MotionEvent event) {

        float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);
        float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0, x4 = 0, y4 = 0;
        x1 = matrixValue[0] * 0 + matrixValue[1] * 0 + matrixValue[2];
        y1 = matrixValue[3] * 0 + matrixValue[4] * 0 + matrixValue[5];
        if (image != null && image.getWidth() != 0 && image.getHeight() != 0) {
            x2 = matrixValue[0] * image.getWidth() + matrixValue[1] * 0
                    + matrixValue[2];
            y2 = matrixValue[3] * image.getWidth() + matrixValue[4] * 0
                    + matrixValue[5];

            x4 = matrixValue[0] * 0 + matrixValue[1] * image.getHeight()
                    + matrixValue[2];
            y4 = matrixValue[3] * 0 + matrixValue[4] * image.getHeight()
                    + matrixValue[5];
            x3 = matrixValue[0] * image.getWidth() + matrixValue[1]
                    * image.getHeight() + matrixValue[2];
            y3 = matrixValue[3] * image.getWidth() + matrixValue[4]
                    * image.getHeight() + matrixValue[5];
        }
        float[] xPoints = {x1, x2, x3, x4};
        float[] yPoints = {y1, y2, y3, y4};
        return isPointInQuad(xPoints, yPoints, event.getX(0),
                event.getY(0));
    }

    /**
     * Edges count as inside; only the first pointer is tested.
     */
    private boolean isInsideRect(MotionEvent event, Rect rect) {
        int leftX = rect.left;
        int rightX = rect.right;
        int topY = rect.top;
        int bottomY = rect.bottom;
        if (event.getX(0) >= leftX && event.getX(0) <= rightX
                && event.getY(0) >= topY && event.getY(0) <= bottomY) {
            return true;
        }
        return false;
    }

    // The point is inside when the four triangles it forms with the edges
    // (Heron's formula) add up to the quad's area.
    private boolean isPointInQuad(float[] xPoints, float[] yPoints,
                                  float touchX, float touchY) {

        double ab = Math.hypot(xPoints[0] - xPoints[1],
                yPoints[0] - yPoints[1]);
        double ad = Math.hypot(xPoints[1] - xPoints[2],
                yPoints[1] - yPoints[2]);
        double cd = Math.hypot(xPoints[3] - xPoints[2],
                yPoints[3] - yPoints[2]);
        double ac = Math.hypot(xPoints[0] - xPoints[3],
                yPoints[0] - yPoints[3]);
        double pa1 = Math.hypot(touchX - xPoints[0], touchY - yPoints[0]);
        double pb1 = Math.hypot(touchX - xPoints[1], touchY - yPoints[1]);
        double pc1 = Math.hypot(touchX - xPoints[2], touchY - yPoints[2]);
        double pd1 = Math.hypot(touchX - xPoints[3], touchY - yPoints[3]);
        double x1 = (ab + pa1 + pb1) / 2;
        double a1 = Math.sqrt((x1 - ab) * x1 * (x1 - pa1) * (x1 - pb1));
        double x2 = (ad + pb1 + pc1) / 2;
        double a2 = Math.sqrt((x2 - ad) * x2 * (x2 - pb1) * (x2 - pc1));
        double x3 = (cd + pc1 + pd1) / 2;
        double a3 = Math.sqrt((x3 - cd) * x3 * (x3 - pc1) * (x3 - pd1));
        double x4 = (ac + pd1 + pa1) / 2;
        double a4 = Math.sqrt((x4 - ac) * x4 * (x4 - pd1) * (x4 - pa1));
        // The quad's area is taken as the product of two adjacent sides, which holds because
        // uniform scaling, rotation, mirroring and moving keep the mapped shape a rectangle.
        // Example: for a 100 by 50 rectangle the area is 5000; a point inside gives four triangles
        // summing to 5000, while a point outside gives a larger sum.
        double quadArea = ab * ad;
        double a = Math.abs(quadArea - (a1 + a2 + a3 + a4));
        // A tolerance of 0.5 square px absorbs rounding, so points on an edge also count as
        // inside.
        if (a < 0.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: a 300 by 400 bitmap has a 500 px diagonal, so halfDiagonal is 250.
     */
    private void computeHalfDiagonal() {
        halfDiagonal = Math.hypot(image.getWidth(), image.getHeight()) / 2;

    }

    /**
     * Like isInsideRect but widened by 20 px on every side, so the small resize handle is easier
     * to hit and rotation can continue while the finger drifts near it.
     */
    private boolean isTouchingResizeRect(MotionEvent event) {

        int touchRadious = 20;
        int leftX = resizeRect.left - touchRadious;
        int topY = resizeRect.top - touchRadious;
        int rightX = resizeRect.right + touchRadious;
        int bottomY = resizeRect.bottom + touchRadious;
        if (event.getX(0) >= leftX && event.getX(0) <= rightX
                && event.getY(0) >= topY && event.getY(0) <= bottomY) {
            return true;
        }
        return false;
    }

    /**
     * Limits are based on the bitmap's longer side, which may be scaled from an eighth of the
     * screen width up to the full screen width. Example: on a 1080 px wide screen with a 540 by
     * 300 bitmap, minimumWidth is 135, minScale 0.25 and maxScale 2.0. A side already under that
     * minimum gets minScale 1. A side wider than the screen gets maxScale 1, so it can shrink but
     * not grow.
     */
    private void initScaleAndIcons() {
        if (image.getWidth() >= image.getHeight()) {
            // screenWidth / 8 is integer division done before the float conversion, so a remainder
            // is dropped: 1085 gives 135.
            float minimumWidth = screenWidth / 8;
            if (image.getWidth() < minimumWidth) {
                minScale = 1.0f;
            } else {
                minScale = (minimumWidth * 1.0f / image.getWidth());
            }
            if (image.getWidth() > screenWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = (screenWidth * 1.0f / image.getWidth());
            }
        } else {
            float minimumWidth = screenWidth / 8;
            if (image.getHeight() < minimumWidth) {
                minScale = 1.0f;
            } else {
                minScale = (minimumWidth * 1.0f / image.getHeight());
            }
            if (image.getHeight() > screenWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = (screenWidth * 1.0f / image.getHeight());
            }
        }

        topIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_top_enable);
        deleteIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_delete);

        flipIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_flip);
        resizeIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_resize);
        // Handles are drawn at 70 percent of their bitmap size, and these sizes set both the drawn
        // icons and their tap areas.
        deleteIconWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteIconHeight = (int) (deleteIcon.getHeight() * 0.7f);

        resizeIconWidth = (int) (resizeIcon.getWidth() * 0.7f);
        resizeIconHeight = (int) (resizeIcon.getHeight() * 0.7f);

        flipIconWidth = (int) (flipIcon.getWidth() * 0.7f);
        flipIconHeight = (int) (flipIcon.getHeight() * 0.7f);

        topIconWidth = (int) (topIcon.getWidth() * 0.7f);
        topIconHeight = (int) (topIcon.getHeight() * 0.7f);

    }

    /**
     * Sets center halfway between the mapped top-left corner of the bitmap and the first pointer.
     * When that pointer is on the resize handle at the opposite corner, this is the sticker's
     * center; during a pinch it lies between that corner and the first finger.
     */
    private void updateMidpoint(MotionEvent event) {
        float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);
        float p1x = matrixValue[0] * 0 + matrixValue[1] * 0 + matrixValue[2];
        float p1y = matrixValue[3] * 0 + matrixValue[4] * 0 + matrixValue[5];

        float mx = p1x + event.getX(0);
        float my = p1y + event.getY(0);
        center.set(mx / 2, my / 2);
    }

    /**
     * Angle in degrees, from -180 to 180, of the first pointer as seen from the mapped top-left
     * corner, measured by atan2 in view coordinates where y grows downward.
     */
    private float getAngle(MotionEvent event) {
        float[] matrixValue = new float[9];
        matrix.getValues(matrixValue);
        float p1x = matrixValue[0] * 0 + matrixValue[1] * 0 + matrixValue[2];
        float p1y = matrixValue[3] * 0 + matrixValue[4] * 0 + matrixValue[5];

        float dx = event.getX(0) - p1x;
        float dy = event.getY(0) - p1y;
        double radinans = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radinans);
    }

    /**
     * Distance from the first pointer to the center last set by updateMidpoint; it feeds the
     * resize factor and the scale checks.
     */
    private float getDistanceFromCenter(MotionEvent e) {
        float dx = e.getX(0) - center.x;
        float dy = e.getY(0) - center.y;
        float distance = (float) Math.hypot(dx, dy);
        return distance;
    }

    /**
     * Returns 0 unless exactly two pointers are down; callers treat that 0 as below minDistance.
     */
    private float getPinchDistance(MotionEvent event) {
        float distance = 0;
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * Maps the corners as isInsideImage does and draws the bitmap through the matrix. It then
     * centers each handle on a corner: delete on the mapped top-right, resize on bottom-right, top
     * on top-left and flip on bottom-left. Because the handles follow the mapped corners, they
     * turn with the sticker and swap sides after a flip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            float[] matrixValue = new float[9];
            matrix.getValues(matrixValue);
            float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0, x4 = 0, y4 = 0;
            x1 = matrixValue[0] * 0 + matrixValue[1] * 0 + matrixValue[2];
            y1 = matrixValue[3] * 0 + matrixValue[4] * 0 + matrixValue[5];
            x2 = matrixValue[0] * image.getWidth() + matrixValue[1] * 0
                    + matrixValue[2];
            y2 = matrixValue[3] * image.getWidth() + matrixValue[4] * 0
                    + matrixValue[5];
            x4 = matrixValue[0] * 0 + matrixValue[1] * image.getHeight()
                    + matrixValue[2];
            y4 = matrixValue[3] * 0 + matrixValue[4] * image.getHeight()
                    + matrixValue[5];
            x3 = matrixValue[0] * image.getWidth() + matrixValue[1]
                    * image.getHeight() + matrixValue[2];
            y3 = matrixValue[3] * image.getWidth() + matrixValue[4]
                    * image.getHeight() + matrixValue[5];
            canvas.save();
            canvas.drawBitmap(image, matrix, null);

            // Half sizes use integer division, so an odd icon width loses a pixel: 35 gives a
            // rectangle 34 wide.
            deleteRect.left = (int) (x2 - deleteIconWidth / 2);
            deleteRect.right = (int) (x2 + deleteIconWidth / 2);
            deleteRect.top = (int) (y2 - deleteIconHeight / 2);
            deleteRect.bottom = (int) (y2 + deleteIconHeight / 2);

            resizeRect.left = (int) (x3 - resizeIconWidth / 2);
            resizeRect.right = (int) (x3 + resizeIconWidth / 2);
            resizeRect.top = (int) (y3 - resizeIconHeight / 2);
            resizeRect.bottom = (int) (y3 + resizeIconHeight / 2);

            topRect.left = (int) (x1 - flipIconWidth / 2);
            topRect.right = (int) (x1 + flipIconWidth / 2);
            topRect.top = (int) (y1 - flipIconHeight / 2);
            topRect.bottom = (int) (y1 + flipIconHeight / 2);

            flipRect.left = (int) (x4 - topIconWidth / 2);
            flipRect.right = (int) (x4 + topIconWidth / 2);
            flipRect.top = (int) (y4 - topIconHeight / 2);
            flipRect.bottom = (int) (y4 + topIconHeight / 2);

            // The border and handle icons are drawn only in edit mode.
            if (inEdit) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x2, y2, x3, y3, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
                canvas.drawLine(x4, y4, x1, y1, borderPaint);

                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(resizeIcon, null, resizeRect, null);
                canvas.drawBitmap(flipIcon, null, flipRect, null);
                canvas.drawBitmap(topIcon, null, topRect, null);
            }
            canvas.restore();
        }

    }

    /**
     * Returns false only when a first finger lands outside every handle and outside the image; the
     * view then gets no more events from that gesture, and the gesture can reach views beneath.
     * All other events are claimed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            // A second finger starts a pinch if the two fingers are more than 20 px apart, and it
            // always ends any drag or rotation so that only one gesture drives the matrix.
            case MotionEvent.ACTION_POINTER_DOWN:

                if (getPinchDistance(event) > minDistance) {
                    pinchStartDistance = getPinchDistance(event);
                    pinching = true;
                    updateMidpoint(event);
                } else {
                    pinching = false;
                }
                dragging = false;
                rotating = false;
                break;
            // The hit order settles overlaps: delete, then the widened resize area, then flip,
            // then top, and finally the image body, so a handle wins over the image beneath it.
            case MotionEvent.ACTION_DOWN:
                if (isInsideRect(event, deleteRect)) {
                    if (listener != null) {
                        listener.onDelete();
                    }

                } else if (isTouchingResizeRect(event)) {
                    // Rotate-resize begins here: the angle, center and distance are recorded now
                    // so that each move applies only the change since the previous event.
                    rotating = true;
                    startAngle = getAngle(event);
                    updateMidpoint(event);
                    lastDistance = getDistanceFromCenter(event);
                } else if (isInsideRect(event, flipRect)) {
                    PointF centerPointFlip = new PointF();
                    updateCenter(centerPointFlip);
                    // Mirrors horizontally about the current center, so the sticker stays in
                    // place; flipped toggles to follow the mirror state.
                    matrix.postScale(-1, 1, centerPointFlip.x, centerPointFlip.y);
                    flipped=flipped?false:true;
                    invalidate();
                } else if (isInsideRect(event, topRect)) {
                    // Raises this view among its siblings before telling the listener.
                    bringToFront();
                    if (listener != null) {
                        listener.onTopRequested(this);
                    }
                } else if (isInsideImage(event)) {
                    dragging = true;
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else {
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Pinch example: fingers that started 100 px apart and are now 200 px apart give
                // factor 2 and scale 1.09. pinchStartDistance is kept from when the second finger
                // landed, so each move event at that spacing multiplies by 1.09 again.
                if (pinching) {
                    float distance = getPinchDistance(event);
                    float scale = 1.0f;
                    if (distance == 0 || distance < minDistance) {
                        scale = 1.0f;
                    } else {
                        float factor = ((distance / pinchStartDistance));
                        scale = 1 + (factor - 1) * scaleFactor;
                    }
                    // Estimates the displayed size after this step: the horizontal gap between the
                    // flip and resize rectangles along the bottom edge, times scale, over the
                    // unscaled width. A step that would go under minScale while shrinking, or over
                    // maxScale while growing, is replaced by 1.
                    float currentScale=((Math.abs(flipRect.left-resizeRect.left))*scale/baseWidth);
                    if ((currentScale <=minScale && scale<1.0f)||(currentScale>=maxScale && scale>1.0f)) {
                        scale=1;
                    }else {
                        lastDistance = getDistanceFromCenter(event);
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    invalidate();

                } else if (rotating) {
                    // The angle change is doubled before rotating about center. startAngle is read
                    // again after the rotation because its reference corner moved with the matrix.
                    float angle = (getAngle(event) - startAngle) * 2;
                    matrix.postRotate(angle, center.x, center.y);
                    startAngle = getAngle(event);
                    float scale = 1.0f;
                    // The resize factor is the finger's distance from center now over the last
                    // accepted distance; example: 150 px now after 120 px before gives 1.25.
                    float factor = getDistanceFromCenter(event)
                            / lastDistance;
                    boolean resize = true;
                    // Distance over halfDiagonal estimates the current scale: shrinking stops at
                    // minScale and growing at maxScale, and lastDistance advances only when the
                    // step is allowed.
                    if (getDistanceFromCenter(event) / halfDiagonal <= minScale
                            && factor < 1.0f) {
                        resize = false;
                    }
                    if ((getDistanceFromCenter(event) / halfDiagonal >= maxScale)
                            && factor > 1.0f) {
                        resize = false;
                    }
                    if (resize) {
                        lastDistance = getDistanceFromCenter(event);
                        scale = factor;
                    } else {
                        scale = 1.0f;
                        // At a limit, rotation ends once the finger has left the widened resize
                        // area.
                        if (!isTouchingResizeRect(event)) {
                            rotating = false;
                        }
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    invalidate();

                } else if (dragging) {
                    // Moves the matrix by the finger's change since the previous event; lastX and
                    // lastY are updated each time so the same offset is not applied twice.
                    float x = event.getX(0);
                    float y = event.getY(0);
                    float dx = x - lastX;
                    float dy = y - lastY;
                    matrix.postTranslate(dx, dy);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;

            // Up or cancel clears all three modes, so the next gesture starts fresh from a finger
            // landing.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                dragging = false;
                pinching = false;
                break;
        }

        // The listener hears about every claimed event, moves and up included, and not only events
        // that changed the matrix.
        if (handled && listener != null)
            listener.onUpdate(this);
        return handled;
    }

    /**
     * Resets the matrix, computes the limits and icons for the new bitmap, records baseWidth and
     * centers the bitmap on screen at its natural size, which discards any earlier move, scale,
     * rotation or flip. Example: a 200 by 100 bitmap on a 1080 by 1920 screen is translated by 440
     * and 910.
     */
    public void setBitmap(Bitmap image) {

        matrix.reset();
        this.image = image;
        computeHalfDiagonal();
        initScaleAndIcons();

        int imageWidth = this.image.getWidth();
        int imageHeight = this.image.getHeight();
        baseWidth=imageWidth;
        float startingScale = (minScale + maxScale) / 4;
        matrix.postScale(1, 1, screenHeight / 2, screenWidth / 2);
        matrix.postTranslate(screenWidth / 2 - imageWidth / 2, screenHeight
                / 2 - imageHeight / 2);
        invalidate();
    }

    /**
     * Decodes the resource and routes the bitmap through setBitmap, so the drawing comes from
     * onDraw's matrix rather than from an ImageView drawable.
     */
    @Override
    public void setImageResource(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(bmp);
    }

    /**
     * Redraws at once to show or hide the border and handles.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener l) {
        listener = l;
    }

    /**
     * onUpdate follows each claimed touch event, onDelete follows a tap on the delete handle, and
     * onTopRequested follows the view being brought to front.
     */
    public interface StickerListener {
        public void onUpdate(StickerView view);

        public void onDelete();

        public void onTopRequested(StickerView view);
    }

}
