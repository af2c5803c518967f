/*
 * An ImageAdapter under another name; listing and highlighting work exactly as there.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

public class ColorAdapter extends ImageAdapter {

    public ColorAdapter(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}
