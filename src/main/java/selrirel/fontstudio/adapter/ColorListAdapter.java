/*
 * Behaves as ImageAdapter in every way; only the type name differs.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

public class ColorListAdapter extends ImageAdapter {

    public ColorListAdapter(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}
