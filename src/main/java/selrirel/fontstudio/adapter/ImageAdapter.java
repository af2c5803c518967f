/*
 * Subclasses only supply the list of drawable resource ids; rows are recycled, and
 * selectedPosition, -1 for none, decides which row gets the highlight colour. setSelectedPosition
 * does not notify the list, so the caller must refresh it before the highlight moves.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import selrirel.fontstudio.R;

/**
 * One image per resource id; the item at the selected position is shown on a highlight.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> images;
    private int selectedPosition = -1;

    public ImageAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView item = (ImageView) convertView;
        if (item == null) {
            item = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        item.setImageResource(images.get(position));
        // Set on every row, even to 0, so a recycled view does not keep a highlight from the
        // position it showed before.
        item.setBackgroundResource(position == selectedPosition ? R.color.selected_color : 0);
        return item;
    }
}
