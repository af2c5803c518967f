/*
 * Checks that the text screen turns the typed name and chosen font into art, and that the editor
 * takes that art as one text sticker once the screen reports OK. The helper art runs one whole
 * pass of the screen and returns the static artBitmap left behind. Each result is held in a local
 * before the next pass runs.
 */
package selrirel.fontstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import selrirel.fontstudio.R;
import selrirel.fontstudio.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectArtActivityTest {

    /**
     * Types the name, picks the font, taps done, and returns the art and the screen's result code.
     */
    private static Bitmap art(Intent open, String name, int font) {
        SelectArtActivity screen = Robolectric.buildActivity(SelectArtActivity.class, open).setup().get();
        SelectArtActivity.inputText.setText(name);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) screen.findViewById(R.id.grid_fonts)).performItemClick(null, font, font);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return SelectArtActivity.artBitmap;
    }

    @Test
    public void doneHandsTheArtToTheEditorAsActiveText() {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        editor.findViewById(R.id.ttext).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();

        // Going from an empty name to "Ana", and from font 0 to font 9, must each change the art;
        // sameAs also counts a size change as a difference.
        Bitmap first = art(open, "", 0);
        Bitmap second = art(open, "Ana", 0);
        Bitmap third = art(open, "Leo", 9);
        assertFalse(second.sameAs(third));
        assertFalse(first.sameAs(second));

        // The editor gets back the intent it started from its text button; it must add exactly one
        // StickerView and clear newTextReady.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, null);
        FrameLayout stickers = editor.findViewById(R.id.frm);
        assertEquals(1, stickers.getChildCount());
        assertTrue(stickers.getChildAt(0) instanceof StickerView);
        assertFalse(NameArtActivity.newTextReady);
    }
}
