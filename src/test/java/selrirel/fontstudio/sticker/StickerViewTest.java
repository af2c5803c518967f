/*
 * Exercises StickerView on its own, unattached to any window. Touches go straight to onTouchEvent,
 * drawing goes into a 1000 by 1000 bitmap, and a listener records each callback as a word in
 * heard, in order. The image's corners sit 50 px from cx and cy, and each test learns what a
 * corner does from the events heard and from pixel colours after drawing.
 */
package selrirel.fontstudio.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A 100x100 image, red on its left half and blue on its right, starts centred on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private StickerView view;
    private final List<String> heard = new ArrayList<>();
    private int cx, cy;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // Left half red and right half blue, so a mirrored image can be told apart by colour.
        new Canvas(image).drawRect(0, 0, 50, 100, paint(Color.RED));
        view.setBitmap(image);
        view.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onUpdate(StickerView v) {
                heard.add("update");
            }

            @Override
            public void onDelete() {
                heard.add("delete");
            }

            @Override
            public void onTopRequested(StickerView v) {
                heard.add("top");
            }
        });
        cx = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        cy = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels / 2;
        render();
    }

    private static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }

    private Bitmap render() {
        Bitmap shot = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Skips dispatch and returns whether the view handled the event.
     */
    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        return view.onTouchEvent(event);
    }

    @Test
    public void handlesAndBodyAreHitAtTheirCorners() {
        // A press far outside the image is not handled and calls no listener.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertTrue(heard.isEmpty());

        // The top right corner deletes.
        touch(MotionEvent.ACTION_DOWN, cx + 50, cy - 50);
        assertEquals("delete", heard.get(0));
        // The top left corner asks to be brought to the top; its event sits at index 2, so one
        // more event came between the two.
        touch(MotionEvent.ACTION_DOWN, cx - 50, cy - 50);
        assertEquals("top", heard.get(2));

        assertEquals(Color.RED, render().getPixel(cx - 25, cy));
        // The bottom left corner mirrors the image, so the left half now draws blue.
        touch(MotionEvent.ACTION_DOWN, cx - 50, cy + 50);
        assertEquals(Color.BLUE, render().getPixel(cx - 25, cy));
        touch(MotionEvent.ACTION_UP, cx - 50, cy + 50);

        // Dragging the body by (100, 20) moves the centre to cx + 100, cy + 20: the old left-half
        // point is empty, and cx + 125 lies on the moved right half, which is red after the
        // mirroring.
        assertTrue(touch(MotionEvent.ACTION_DOWN, cx, cy));
        touch(MotionEvent.ACTION_MOVE, cx + 100, cy + 20);
        touch(MotionEvent.ACTION_UP, cx + 100, cy + 20);
        Bitmap moved = render();
        assertEquals(0, moved.getPixel(cx - 25, cy + 20));
        assertEquals(Color.RED, moved.getPixel(cx + 125, cy + 20));
    }

    /**
     * Scale limits for a 100 pixel image: screen width / 8 and screen width, over 100.
     */
    @Test
    public void resizeHandleStopsAtScaleLimits() {
        int max = 2 * cx;
        // The bottom right corner resizes and follows the finger, so moving it to cx + d makes the
        // half width d.
        touch(MotionEvent.ACTION_DOWN, cx + 50, cy + 50);
        int d = max / 3;
        touch(MotionEvent.ACTION_MOVE, cx + d, cy + d);
        // A move past the upper limit keeps the last allowed size rather than clamping to the
        // limit; e.g. on a 320 px wide screen d is 106 and the edge stays at cx + 106.
        touch(MotionEvent.ACTION_MOVE, cx + 3 * max, cy + 3 * max);
        touch(MotionEvent.ACTION_UP, cx + 3 * max, cy + 3 * max);
        Bitmap grown = render();
        assertEquals(Color.BLUE, grown.getPixel(cx + d - 5, cy));
        assertEquals(0, grown.getPixel(cx + d + 5, cy));

        touch(MotionEvent.ACTION_DOWN, cx + d, cy + d);
        // Half width 40 is allowed; half width 1 is below width / 8, so that move is ignored and
        // the edge stays between cx + 35 and cx + 45.
        touch(MotionEvent.ACTION_MOVE, cx + 40, cy + 40);
        touch(MotionEvent.ACTION_MOVE, cx + 1, cy + 1);
        Bitmap shrunk = render();
        assertEquals(Color.BLUE, shrunk.getPixel(cx + 35, cy));
        assertEquals(0, shrunk.getPixel(cx + 45, cy));
    }
}
