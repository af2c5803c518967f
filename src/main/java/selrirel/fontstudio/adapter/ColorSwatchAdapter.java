/*
 * Passes its resource ids straight to ImageAdapter and adds no behaviour.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

public class ColorSwatchAdapter extends ImageAdapter {

    public ColorSwatchAdapter(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}
