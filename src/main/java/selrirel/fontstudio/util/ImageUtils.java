/*
 * Picks a power-of-two BitmapFactory sample size from the bounds already read into options.
 */
package selrirel.fontstudio.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Largest power of two that, as a decode sample size, keeps both sides of the image in options
     * at or above the requested size and at least one pixel. An image already at or below the
     * request, or one whose size could not be read, gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // For 4000 by 3000 with a 1000 by 1000 request, 2 passes (2000 and 1500) and 4 fails on
        // height (750), so the result is 2. A request of zero counts as one pixel, which keeps the
        // loop finite.
        while (options.outWidth / (inSampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (inSampleSize * 2) >= Math.max(reqHeight, 1)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
