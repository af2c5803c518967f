/*
 * Robolectric tests that drive the name-art editor through its own buttons, list taps, dialogs and
 * raw touches, then read back what it shows. They check the photo view's background bitmap and
 * tint, the sticker views inside the sticker frame, and those stickers' pixels once drawn. Each
 * test gets a freshly built activity from openEditor, so the views found there belong to that test
 * only. The helpers open the tint and sticker dialogs and fetch the newest dialog from
 * ShadowDialog, so a dialog must be opened before it is read. Some checks also read and write the
 * activity's static fields selectedColor and galleryBitmap.
 */
package selrirel.fontstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import selrirel.fontstudio.HorizontalListView;
import selrirel.fontstudio.R;
import selrirel.fontstudio.sticker.StickerView2;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the sameAs and getPixel checks below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameArtActivityTest {
    private NameArtActivity editor;
    private ImageView photo;
    private FrameLayout stickers;

    @Before
    public void openEditor() {
        // Set before the activity is built, since setup() creates it at once; the first test
        // expects the background list to start hidden.
        NameArtActivity.backgroundHidden = true;
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and are laid out when they are looked up below.
        editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        photo = editor.findViewById(R.id.img_gallary);
        stickers = editor.findViewById(R.id.frm);
    }

    /**
     * sameAs needs equal size, config and pixels. The cast throws if the photo view holds anything
     * but a BitmapDrawable.
     */
    private boolean shows(int resId) {
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), resId);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(expected);
    }

    @Test
    public void backgroundListTogglesAndItemShowsItsBackgroundUntinted() {
        // Tapping item 1 should show bg2, drop any tint and mark only that row with a background;
        // item 7 should show bg9, and a second tap on the button hides the list.
        HorizontalListView list = editor.findViewById(R.id.grid_background);
        assertEquals(View.GONE, list.getVisibility());
        editor.findViewById(R.id.tbackground).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        // A green tint is set first, so the null check after the item tap proves that the tap
        // clears it.
        photo.setColorFilter(0xFF00FF00);
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, 1, 1);
        assertTrue(shows(R.mipmap.bg2));
        assertNull(photo.getColorFilter());
        // Fresh row views are asked for, so the highlight must come from the adapter's own state.
        assertNotNull(list.getAdapter().getView(1, null, list).getBackground());
        assertNull(list.getAdapter().getView(0, null, list).getBackground());
        list.performItemClick(null, 7, 7);
        assertTrue(shows(R.mipmap.bg9));

        editor.findViewById(R.id.tbackground).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The idle runs work posted to the main looper, so a dialog shown from a posted task exists
     * before getLatestDialog is read.
     */
    private AlertDialog openTint() {
        editor.findViewById(R.id.tcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tintOkTintsThePhotoAndCancelLeavesIt() {
        // The cancel path runs first: the negative button must leave the photo untinted.
        openTint().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(photo.getColorFilter());

        // selectedColor is static, so its value before the pick is kept to prove that OK changed
        // it.
        int before = NameArtActivity.selectedColor;
        AlertDialog picker = openTint();
        View grid = shadowOf(picker).getView();
        // A single ACTION_DOWN lands 2 px in from the left edge at half the height of the dialog's
        // content view and picks whatever colour sits there.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, grid.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, NameArtActivity.selectedColor);
        assertNotNull(photo.getColorFilter());
    }

    /**
     * The dialog is read without idling, so it must already be showing once the click returns.
     */
    private Dialog openStickers(int category) {
        editor.findViewById(R.id.tsticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(category).performClick();
        return dialog;
    }

    @Test
    public void stickerPickAddsActiveStickerFromEachCategory() {
        Dialog dialog = openStickers(R.id.c4);
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // Category c4's item 78 is the heart_80 resource id; tapping it closes the dialog and puts
        // a StickerView2 first in the frame.
        assertEquals(R.mipmap.heart_80, grid.getAdapter().getItem(78));
        grid.performItemClick(null, 78, 78);
        assertFalse(dialog.isShowing());
        assertTrue(stickers.getChildAt(0) instanceof StickerView2);

        dialog = openStickers(R.id.c2);
        ((GridView) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        assertEquals(2, stickers.getChildCount());

        dialog = openStickers(R.id.c1);
        // The dialog's back button closes it without adding a sticker.
        dialog.findViewById(R.id.back_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, stickers.getChildCount());
    }

    /**
     * Pixels that nothing draws on stay 0 (fully transparent), which the deselect check relies on.
     */
    private Bitmap renderStickers() {
        Bitmap shot = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(shot));
        return shot;
    }

    /**
     * dispatchTouchEvent lets the target's listeners and children handle the event as they would a
     * real touch.
     */
    private void tap(View target, int action, float x, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A 128 pixel sticker starts centred on the screen; its border shows while it is in edit.
     */
    @Test
    public void canvasDeselectsDragsAndDeletesSticker() {
        View mainFrame = editor.findViewById(R.id.mainFrm);
        openStickers(R.id.c1);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        int cx = editor.getResources().getDisplayMetrics().widthPixels / 2;
        int cy = editor.getResources().getDisplayMetrics().heightPixels / 2;
        shadowOf(Looper.getMainLooper()).idle();
        // The 128 px sticker is centred at cx, cy, so its top edge is at cy - 64; black there
        // means the edit border is drawn.
        assertEquals(0xFF000000, renderStickers().getPixel(cx, cy - 64));

        // A tap at (2, 2), far from the sticker, must take it out of edit, so the same pixel turns
        // transparent.
        tap(mainFrame, MotionEvent.ACTION_DOWN, 2, 2);
        tap(mainFrame, MotionEvent.ACTION_UP, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, renderStickers().getPixel(cx, cy - 64));

        // Dragging from the centre by (20, 30) puts the sticker back in edit and moves its top
        // edge from cy - 64 to cy - 34, checked at x = cx + 20.
        tap(mainFrame, MotionEvent.ACTION_DOWN, cx, cy);
        tap(mainFrame, MotionEvent.ACTION_MOVE, cx + 20, cy + 30);
        tap(mainFrame, MotionEvent.ACTION_UP, cx + 20, cy + 30);
        assertEquals(0xFF000000, renderStickers().getPixel(cx + 20, cy - 34));

        // The moved sticker's top right corner is at cx + 20 + 64 = cx + 84 and y = cy - 34; a
        // press there must remove it.
        tap(mainFrame, MotionEvent.ACTION_DOWN, cx + 84, cy - 34);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void backButtonAndBackKeyCloseEditor() {
        editor.findViewById(R.id.icBack).performClick();
        assertTrue(editor.isFinishing());
        NameArtActivity other = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        // A 1x1 bitmap is placed in the static field, so the null check after onBackPressed proves
        // the back key clears it.
        NameArtActivity.galleryBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertNull(NameArtActivity.galleryBitmap);
    }
}
