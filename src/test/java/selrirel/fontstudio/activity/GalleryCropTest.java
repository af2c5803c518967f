/*
 * Drives the editor through picking, decoding and cropping a gallery photo under Robolectric, and
 * checks decodeScaledBitmap and onImageDecoded directly. Each photo is a JPEG with a red left half
 * and a blue right half, so where red ends up shows both which way a decode turned the image and
 * which part a crop kept. The first test sleeps and idles the main looper until the decode result
 * has started the crop screen.
 */
package selrirel.fontstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import selrirel.fontstudio.R;

/**
 * Native graphics gives bitmaps real pixels, which the colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCropTest {

    /**
     * A JPEG whose left half is red and right half blue, with the given EXIF orientation.
     */
    private static Uri photo(int width, int height, int orientation) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(image).drawRect(0, 0, width / 2f, height, red);
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written before the orientation tag, since compress writes no orientation;
            // ExifInterface then rewrites the file in place.
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    private static boolean reddish(int color) {
        // Loose bounds, since JPEG compression blurs colours near the red and blue border.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickDecodesThenCropShowsJustThatPart() throws Exception {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        editor.findViewById(R.id.tgallery).performClick();
        // Without the storage permission, the first click asks for it rather than opening the
        // picker.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.tgallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Cleared so the sizes checked below can only come from this pick's decode.
        NameArtActivity.galleryBitmap = null;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(3000, 4000, 1)));
        Intent crop = null;
        // Up to 200 tries of 50 ms, idling the main looper each time so the decode's result can
        // start the next screen.
        for (int i = 0; i < 200 && crop == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // 3000 by 4000 is expected at 1440 by 1920, the same 3:4 shape at 0.48 of the size.
        assertEquals(1440, NameArtActivity.galleryBitmap.getWidth());
        assertEquals(1920, NameArtActivity.galleryBitmap.getHeight());

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        View view = cropper.findViewById(R.id.crop_view);
        float scale = Math.min(view.getWidth() / 1440f, view.getHeight() / 1920f);
        float left = (view.getWidth() - 1440 * scale) / 2, top = (view.getHeight() - 1920 * scale) / 2;
        // setBitmap's starting crop is (144, 192, 1296, 1728), so this grabs corner 1, top-right,
        // and drags its right edge to 600.
        touch(view, MotionEvent.ACTION_DOWN, left + 1296 * scale, top + 192 * scale);
        touch(view, MotionEvent.ACTION_MOVE, left + 600 * scale, top + 192 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 600 * scale, top + 192 * scale);
        cropper.findViewById(R.id.btn_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap part = NameArtActivity.galleryBitmap;
        // That leaves 600 - 144 = 456 by 1728 - 192 = 1536, within 2 for rounding, and both far
        // corners lie in the red half, left of 720.
        assertEquals(456, part.getWidth(), 2);
        assertEquals(1536, part.getHeight(), 2);
        assertTrue(reddish(part.getPixel(0, 0)) && reddish(part.getPixel(part.getWidth() - 1, part.getHeight() - 1)));

        // Handing the crop result back must make the editor show that same bitmap object.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView shown = editor.findViewById(R.id.img_gallary);
        assertSame(part, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void decodeFitsWithinLimitsAndTurnsUprightFromExif() throws Exception {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        // Orientation 6 means a quarter turn clockwise: 1000 by 4000 becomes 4000 by 1000,
        // expected at 2048 by 512.
        Bitmap tall = editor.new LoadImageTask(true).decodeScaledBitmap(photo(1000, 4000, 6).toString());
        assertEquals(2048, tall.getWidth());
        assertEquals(512, tall.getHeight());
        // Turned a quarter clockwise, the red left half lies on top.
        assertTrue(reddish(tall.getPixel(1024, 100)));

        // Orientation 8 turns a quarter anticlockwise, putting red at the bottom; 200 by 100
        // becomes 100 by 200 with no scaling.
        Bitmap small = editor.new LoadImageTask(true).decodeScaledBitmap(photo(200, 100, 8).toString());
        assertEquals(100, small.getWidth());
        assertEquals(200, small.getHeight());
        assertTrue(reddish(small.getPixel(50, 190)));

        // Orientation 3 turns it half round, moving red to the right.
        Bitmap turned = editor.new LoadImageTask(true).decodeScaledBitmap(photo(200, 100, 3).toString());
        assertTrue(reddish(turned.getPixel(190, 50)));
    }

    @Test
    public void unreadablePickGivesNoBitmapAndOpensNoCropScreen() throws Exception {
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        Uri noData = Uri.parse("content://media/external/images/media/7");
        // A cursor with no column and no first row, so the content URI resolves to nothing.
        shadowOf(editor.getContentResolver()).setCursor(noData, new BaseCursor() {
            @Override
            public int getColumnIndex(String name) {
                return -1;
            }

            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        assertNull(editor.new LoadImageTask(true).decodeScaledBitmap(noData.toString()));
        // createTempFile leaves the file empty, so despite its .jpg name it holds no image.
        File text = File.createTempFile("note", ".jpg");
        assertNull(editor.new LoadImageTask(true).decodeScaledBitmap(Uri.fromFile(text).toString()));

        // A null decode must start no crop screen and must show a toast instead.
        editor.new LoadImageTask(true).onImageDecoded(null);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
