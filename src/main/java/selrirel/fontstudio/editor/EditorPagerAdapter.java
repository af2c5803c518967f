package selrirel.fontstudio.editor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import selrirel.fontstudio.activity.SelectArtActivity;

public class EditorPagerAdapter extends FragmentPagerAdapter {

    /**
     * pageTotal is not used for the count. The page count comes from the constructor.
     */
    final int pageTotal = 5;
    int count;

    /**
     * This order matches the switch positions in getItem(). A count above 5 makes getPageTitle()
     * index past this array and getItem() return null.
     */
    private String[] titles = {"Format", "Fonts", "Shadow", "Color", "Style"};

    public EditorPagerAdapter(FragmentManager fm, int pageNumber) {
        super(fm);
        count = pageNumber;
    }

    //returns the fragment for the given page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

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
    public int getCount() {
        return count;
    }

    //returns the title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
