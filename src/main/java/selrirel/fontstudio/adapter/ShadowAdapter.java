/*
 * Copies an int array of resource ids into a list in the same order and otherwise behaves as
 * ImageAdapter.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

public class ShadowAdapter extends ImageAdapter {

    public ShadowAdapter(Context context, int[] images) {
        super(context, toList(images));
    }

    private static ArrayList<Integer> toList(int[] images) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int image : images) {
            list.add(image);
        }
        return list;
    }
}
