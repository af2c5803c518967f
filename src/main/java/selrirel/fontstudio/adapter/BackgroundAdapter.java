/*
 * Turns each Size into its width and hands that list to ImageAdapter, keeping the order so a
 * position means the same background in both.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;

import java.util.ArrayList;

import selrirel.fontstudio.geometry.Size;

/**
 * Shows the thumbnail of each background, the resource that Size keeps as its width.
 */
public class BackgroundAdapter extends ImageAdapter {

    public BackgroundAdapter(Context context, ArrayList<Size> backgrounds) {
        super(context, thumbnails(backgrounds));
    }

    /**
     * Built once in the constructor, so later changes to backgrounds do not reach the adapter.
     */
    private static ArrayList<Integer> thumbnails(ArrayList<Size> backgrounds) {
        ArrayList<Integer> list = new ArrayList<>();
        for (Size background : backgrounds) {
            list.add(background.getWidth());
        }
        return list;
    }
}
