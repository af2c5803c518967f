package selrirel.fontstudio.editor;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;
import android.view.View;

import selrirel.fontstudio.activity.SelectArtActivity;

public class EditorPagerAdapter extends v {

    /**
     * pageTotal is not used for the count. The page count comes from the constructor.
     */
    final int pageTotal = 5;
    int count;

    /**
     * This order matches the switch positions in a(). A count above 5 makes c() index past this
     * array and a() return null.
     */
    private String[] titles = {"Format", "Fonts", "Shadow", "Color", "Style"};

    public EditorPagerAdapter(r fm, int pageNumber) {
        super(fm);
        count = pageNumber;
    }

    //returns the fragment for the given page
    @Override
    public m a(int position) {
        m fragment = null;

        switch(position){

            case 0: {
                fragment = new FormatFragment();
                // Visibility is set when a page's fragment is created. Whichever page was created
                // last decides whether the shadow text shows.
                SelectArtActivity.shadowText.setVisibility(View.GONE);
                break;
            }
            case 1: {
                fragment = new FontFragment();
                SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
                break;
            }

            case 3: {
                fragment = new ColorFragment();
                SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
                break;
            }

            case 4: {
                fragment = new StyleFragment();
                SelectArtActivity.shadowText.setVisibility(View.GONE);
                break;
            }
            case 2: {
                fragment = new ShaderFragment();
                SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
                break;
            }

        }

        return fragment;
    }

    //returns the number of pages
    @Override
    public int b() {
        return count;
    }

    //returns the title of the given page
    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
