/*
 * Adds nothing to Gallery but the constructor that layout inflation calls with XML attributes, so
 * it can be declared in layouts.
 */
package selrirel.fontstudio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways. A tap on an item goes
 * to the OnItemClickListener with the item's position, and brings that item to the middle.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
