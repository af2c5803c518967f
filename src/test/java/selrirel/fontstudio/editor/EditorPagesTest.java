/*
 * Drives the five pager pages of the text screen one at a time and checks their effect on its
 * static views artText, shadowText, inputText and the curve view. Page 0 sets shadow colour,
 * letter spacing, blur, offset and curve; page 1 the font; page 2 a bitmap fill; page 3 a plain or
 * picked colour; page 4 a shadow style. Each test opens a fresh screen with the name "Ana". The
 * helpers switch pages, tap list items and release seek bars. The curve test draws the curve view
 * and measures where its ink lands.
 */
package selrirel.fontstudio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import selrirel.fontstudio.R;
import selrirel.fontstudio.activity.SelectArtActivity;

/**
 * Each of the five pages, as SelectArtActivity opens it, on the art and shadow texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPagesTest {
    private SelectArtActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(SelectArtActivity.class).setup().get();
        SelectArtActivity.inputText.setText("Ana");
    }

    /**
     * Switches without animation; the idle lets the pager attach the page so its lists can be
     * found.
     */
    private void page(int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
    }

    /**
     * The centre pixel of a swatch icon, which is the colour that icon's item is expected to
     * apply.
     */
    private int middle(int iconId) {
        Bitmap icon = BitmapFactory.decodeResource(screen.getResources(), iconId);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /**
     * setProgress only reports onProgressChanged with fromUser false, so the stop-tracking
     * callback is called by hand for handlers that act on release.
     */
    private void slide(int barId, int progress) {
        SeekBar bar = screen.findViewById(barId);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void formatPageSetsShadowColourSpacingCurveBlurAndOffset() {
        page(0);
        assertEquals("Ana", SelectArtActivity.artText.getText().toString());
        click(R.id.hvcolor, 1);
        assertEquals(Color.BLUE, SelectArtActivity.shadowText.getShadowColor());
        slide(R.id.seek_spacing, 10);
        // Progress 10 gives a letter spacing of 0.5 em on both texts.
        assertEquals(0.5f, SelectArtActivity.artText.getLetterSpacing(), 0.001f);
        assertEquals(0.5f, SelectArtActivity.shadowText.getLetterSpacing(), 0.001f);
        slide(R.id.seek_blur, 7);
        assertEquals(7f, SelectArtActivity.shadowText.getShadowRadius(), 0.001f);
        slide(R.id.seek_xoffset, 12);
        slide(R.id.seek_yoffset, 9);
        // The shadow offsets are applied as the shadow text's left and top padding, in pixels.
        assertEquals(12, SelectArtActivity.shadowText.getPaddingLeft());
        assertEquals(9, SelectArtActivity.shadowText.getPaddingTop());
        slide(R.id.seek_curve, 600);
        // 600 minus 375 gives 225, the same 375 offset that curved adds.
        assertEquals(225, FormatFragment.curve);
        assertSame(SelectArtActivity.curveView, SelectArtActivity.curveLayout.getChildAt(0));
    }

    @Test
    public void fontsPageSetsTheFontOfInputArtAndShadow() {
        page(1);
        Typeface before = SelectArtActivity.artText.getTypeface();
        // One Typeface object ends up shared by the art, shadow and input texts.
        click(R.id.grid_fonts, 3);
        Typeface font = SelectArtActivity.artText.getTypeface();
        assertNotSame(before, font);
        assertSame(font, SelectArtActivity.shadowText.getTypeface());
        assertSame(font, SelectArtActivity.inputText.getTypeface());
    }

    @Test
    public void shadowPageFillsBothTextsWithTheTappedTile() {
        page(2);
        // Candy item 2 sets a BitmapShader on the art paint and the same shader object on the
        // shadow paint.
        click(R.id.grid_candy, 2);
        Shader candy = SelectArtActivity.artText.getPaint().getShader();
        assertTrue(candy instanceof BitmapShader);
        assertSame(candy, SelectArtActivity.shadowText.getPaint().getShader());
        // The hotmatel label swaps which tile grid is shown; its item 0 must replace the candy
        // shader.
        screen.findViewById(R.id.txthotmatel).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grid_hotmatel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.grid_candy).getVisibility());
        click(R.id.grid_hotmatel, 0);
        assertNotSame(candy, SelectArtActivity.artText.getPaint().getShader());
    }

    @Test
    public void colorPageSetsFixedOrPickedColourAndClearsFill() {
        page(2);
        // A candy fill is set first, so the colour tap can be seen to clear the shader.
        click(R.id.grid_candy, 0);
        page(3);
        click(R.id.grid_color, 2);
        assertEquals(Color.GREEN, SelectArtActivity.artText.getCurrentTextColor());
        assertEquals(Color.GREEN, SelectArtActivity.shadowText.getCurrentTextColor());
        assertNull(SelectArtActivity.artText.getPaint().getShader());
        // Items 7 and 8 apply the centre colours of the dark_blue and dark_pink icons; item 8 is
        // checked on the shadow text only.
        click(R.id.grid_color, 7);
        assertEquals(middle(R.mipmap.dark_blue), SelectArtActivity.artText.getCurrentTextColor());
        click(R.id.grid_color, 8);
        assertEquals(middle(R.mipmap.dark_pink), SelectArtActivity.shadowText.getCurrentTextColor());

        click(R.id.grid_color, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View grid = shadowOf(picker).getView();
        // Item 0 opens a colour picker; a touch 2 px in from its top right corner picks white,
        // which OK applies to the art text.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, grid.getWidth() - 2, 2, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, SelectArtActivity.artText.getCurrentTextColor());
    }

    @Test
    public void stylePageSetsShadowColourThenStyle() {
        page(4);
        assertEquals(View.GONE, SelectArtActivity.optionsLayout.getVisibility());
        // Style item 1 and then shadow item 5 give a blue shadow with a radius and a y offset of
        // 14.
        click(R.id.grid_style, 1);
        click(R.id.textshedowlst, 5);
        assertEquals(Color.BLUE, SelectArtActivity.artText.getShadowColor());
        assertEquals(14f, SelectArtActivity.artText.getShadowRadius(), 0.001f);
        assertEquals(14f, SelectArtActivity.artText.getShadowDy(), 0.001f);
    }

    /**
     * Row of the first inked pixel in a column of the curve view's drawing, or -1.
     */
    private static int topInk(Bitmap shot, int x) {
        // Scans from the top down and counts any alpha above 0 as ink.
        for (int y = 0; y < shot.getHeight(); y++) {
            if (Color.alpha(shot.getPixel(x, y)) > 0) {
                return y;
            }
        }
        return -1;
    }

    /**
     * The curve view as the text screen lays it out in its art area, once the curve bar is let go at
     * curve; its ink must show whole, clear of every edge.
     */
    private Bitmap curved(int curve) {
        // Progress is 375 + curve, so curve 0 sits at progress 375 and -375 at progress 0, the
        // bar's low end; e.g. curve 150 releases the bar at 525.
        slide(R.id.seek_curve, 375 + curve);
        shadowOf(Looper.getMainLooper()).idle();
        CurveTextView view = SelectArtActivity.curveView;
        assertTrue(view.getHeight() <= SelectArtActivity.artContainer.getHeight());
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // With nothing drawn, ink stays 0,0,0,0, which lies outside the 2 px margin, so a blank
        // drawing also fails.
        assertTrue(new Rect(2, 2, shot.getWidth() - 2, shot.getHeight() - 2).contains(ink(shot)));
        return shot;
    }

    private static Rect ink(Bitmap shot) {
        Rect ink = new Rect();
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (Color.alpha(shot.getPixel(x, y)) > 0) {
                    // Rect.union takes the first ink pixel's box as the rect and grows it for each
                    // later pixel; one getPixel call per pixel.
                    ink.union(x, y, x + 1, y + 1);
                }
            }
        }
        return ink;
    }

    @Test
    public void curveShowsWholeInTheArtAreaArchingUpOrSaggingWithItsSignAndBendingWithItsSize() {
        page(0);
        SelectArtActivity.inputText.setText("Annabelle");
        Bitmap arch = curved(150);
        Bitmap sag = curved(-150);
        int middle = arch.getWidth() / 2;
        // A positive curve puts the middle column's top ink above the ink 70 px to its left, and a
        // negative curve puts it below.
        assertTrue(topInk(arch, middle) < topInk(arch, middle - 70));
        assertTrue(topInk(sag, middle) > topInk(sag, middle - 70));
        slide(R.id.seek_spacing, 7);
        Rect round = ink(curved(-375));
        Rect flat = ink(curved(-20));
        // Compares height-to-width ratios cross-multiplied to stay in integers; e.g. a round box
        // of 200x400 and a flat box of 60x500 give 200*500 = 100000 > 60*400 = 24000, so the
        // strong curve is taller for its width.
        assertTrue(round.height() * flat.width() > flat.height() * round.width());
        SelectArtActivity.inputText.setText("Annabelle Noor Zayed");
        // A longer name at curve 169 must still fit whole, which curved itself asserts.
        curved(169);
    }
}
