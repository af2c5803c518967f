/*
 * Robolectric tests of saving the finished art. The first test builds an editor and gives it a
 * background, a green text art through a replayed OK from the text screen, and a sticker. It then
 * presses save without and with write permission and checks the JPEG in the app folder on external
 * storage: its name, its size against the main frame, and its pixels against the static
 * savedBitmap. The second test starts the save screen from the statics savedBitmap and cachedPath
 * alone, and checks that its OK result finishes the editor.
 */
package selrirel.fontstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import selrirel.fontstudio.HorizontalListView;
import selrirel.fontstudio.R;
import selrirel.fontstudio.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);

    /**
     * File.list gives null when the folder does not exist yet, which counts as no files.
     */
    private static int count(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    /**
     * Alpha is ignored, and each of red, green and blue may differ by less than 24 because JPEG is
     * lossy; e.g. 0xFF00FF00 against 0xFF10F008 differs by 16, 15 and 8, so the two count as near.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24
                && Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    @Test
    public void saveWritesTheCanvasAsJpegOnlyWithPermission() throws Exception {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        ((HorizontalListView) editor.findViewById(R.id.grid_background)).performItemClick(null, 3, 3);
        // Set before the text screen's OK is delivered, so the editor takes this 240 by 40 green
        // bitmap as its text.
        SelectArtActivity.artBitmap = Bitmap.createBitmap(240, 40, Bitmap.Config.ARGB_8888);
        SelectArtActivity.artBitmap.eraseColor(Color.GREEN);
        NameArtActivity.newTextReady = true;
        editor.startActivityForResult(new Intent(editor, SelectArtActivity.class), 123);
        // Hands the started intent back with RESULT_OK and no data, as if the text screen had
        // closed.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, null);
        editor.findViewById(R.id.tsticker).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.ivSave).performClick();
        // Without the write permission, a save must not write anything.
        assertEquals(0, count(folder));

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ivSave).performClick();
        // With the permission, save opens the save screen and leaves the written file's path in
        // cachedPath.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(NameArtActivity.cachedPath);
        assertEquals(folder, saved.getParentFile());
        // Eight digits, an underscore, six digits and .jpg, e.g. 12345678_123456.jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View frame = editor.findViewById(R.id.mainFrm);
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertEquals(frame.getHeight(), jpeg.getHeight());
        int cx = editor.getResources().getDisplayMetrics().widthPixels / 2;
        int cy = editor.getResources().getDisplayMetrics().heightPixels / 2;
        // The art is 240 px wide, so when it is centred at cx its half width is 120 and cx - 110
        // lies 10 px inside its left end.
        assertTrue(near(Color.GREEN, jpeg.getPixel(cx - 110, cy)));
        for (int[] p : new int[][]{{5, 5}, {cx, cy}, {cx, cy - 64}}) {
            assertTrue(near(NameArtActivity.savedBitmap.getPixel(p[0], p[1]), jpeg.getPixel(p[0], p[1])));
        }
        // The corner shows the background and the centre does not, so the file is not one flat
        // colour.
        assertNotEquals(jpeg.getPixel(5, 5), jpeg.getPixel(cx, cy));

        // A save more than a second later must add a file rather than overwrite the first; the
        // refused save wrote none, so two are expected.
        Thread.sleep(1100);
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals(2, count(folder));
    }

    @Test
    public void saveScreenShowsTheArtAndItsOkClosesTheEditor() {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        // Set before the save screen is built, since it shows them as it is created.
        NameArtActivity.savedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        NameArtActivity.cachedPath = "/sdcard/FontStudio/20261216_101010.jpg";
        Intent open = new Intent(editor, SaveActivity.class);
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        // assertSame requires the very bitmap object, not an equal one.
        assertSame(NameArtActivity.savedBitmap, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_saved)).getDrawable()).getBitmap());
        assertEquals(NameArtActivity.cachedPath, ((TextView) screen.findViewById(R.id.txt_path)).getText().toString());

        // OK finishes the save screen alone; the editor finishes only when that result reaches it,
        // replayed here under request code 110.
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(editor.isFinishing());
        editor.startActivityForResult(open, 110);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }
}
