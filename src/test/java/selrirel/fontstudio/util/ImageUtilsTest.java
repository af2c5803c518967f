/*
 * Checks the sample size chosen for decoding a large image: the largest power of two that keeps
 * both sides at or above the requested size.
 */
package selrirel.fontstudio.util;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /**
     * Fills only outWidth and outHeight, as a bounds-only decode would.
     */
    private static int sample(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    @Test
    public void sampleIsLargestPowerOfTwoKeepingBothSidesAtLeastRequested() {
        // E.g. 3000x4000 halved is 1500x2000, still above 1440x1920, while 4 would give 750x1000;
        // 1000 halved is 500, below 512, so the second case gives 1.
        assertEquals(2, sample(3000, 4000, 1440, 1920));
        assertEquals(1, sample(1000, 4000, 512, 2048));
        assertEquals(4, sample(4000, 4000, 1000, 1000));
        assertEquals(2, sample(4000, 1000, 1000, 500));
        assertEquals(1, sample(800, 600, 1440, 2048));
    }
}
