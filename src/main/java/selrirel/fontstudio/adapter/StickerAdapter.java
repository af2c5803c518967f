/*
 * Hands its resource ids to ImageAdapter unchanged and adds no behaviour of its own.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdapter extends ImageAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}
