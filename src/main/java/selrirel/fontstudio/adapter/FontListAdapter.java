/*
 * Each position's Typeface is loaded from assets the first time getView needs it and kept in
 * typefaces, so scrolling back never reloads a font; rows are recycled through convertView. The
 * sample text itself comes from the item_font layout, since getView only sets the typeface.
 */
package selrirel.fontstudio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selrirel.fontstudio.R;

/**
 * One sample per font file in assets, written in that font.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontFileNames;
    /**
     * Parallel to fontFileNames by index, with null meaning not loaded yet.
     */
    private final Typeface[] typefaces;

    public FontListAdapter(Context context, String[] fontFileNames) {
        this.context = context;
        this.fontFileNames = fontFileNames;
        this.typefaces = new Typeface[fontFileNames.length];
    }

    @Override
    public int getCount() {
        return fontFileNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFileNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its typeface is replaced below.
        TextView item = (TextView) convertView;
        if (item == null) {
            item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        }
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFileNames[position]);
        }
        item.setTypeface(typefaces[position]);
        return item;
    }
}
