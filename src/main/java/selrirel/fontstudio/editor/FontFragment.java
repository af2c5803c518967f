/*
 * Shows a grid of font files and applies the tapped font to the input field, the art text and the
 * shadow text of SelectArtActivity. onCreateView toggles the soft keyboard and binds a
 * FontListAdapter over fontFileNames. The click listener then loads the typeface from assets using
 * the same array index.
 */
package selrirel.fontstudio.editor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;

import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.FontListAdapter;
import selrirel.fontstudio.activity.SelectArtActivity;

public class FontFragment extends Fragment implements View.OnClickListener {

    //display the list of fonts
    private GridView fontGrid;
    private Typeface typeface;

    /**
     * These are asset file names, and a grid position indexes straight into this array. The
     * adapter and the click listener must therefore both use this array unchanged, with the names
     * spelled exactly as here, upper-case extensions included.
     */
    String fontFileNames[] ={"font22.ttf","font23.ttf","font24.ttf","font25.ttf","font26.ttf","font27.ttf","font28.TTF",
            "font29.ttf","font30.ttf","font31.otf","font32.ttf","font33.ttf","font34.ttf","font35.TTF","font36.TTF",
            "font37.OTF","font38.ttf","font39.otf","font1.ttf","font2.ttf","font3.ttf","font4.TTF","font5.ttf",
            "font6.TTF","font9.ttf","font11.ttf","font12.ttf","font14.TTF","font16.TTF","font17.ttf","font20.ttf"};
//create fragment and initialize the layout and components
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //create the layout from the fonts layout file
        View tool = inflater.inflate(R.layout.fragment_fonts, container, false);

        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        //retrieve the grid view on the screen
        fontGrid = (GridView) tool.findViewById(R.id.grid_fonts);

        fontGrid.setAdapter(new FontListAdapter(getActivity(), fontFileNames));

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {


                // A new Typeface is loaded from assets on every tap, even when the same font is
                // tapped again.
                typeface = Typeface.createFromAsset(getActivity().getAssets(), fontFileNames[pos]);

                SelectArtActivity.inputText.setTypeface(typeface);
                //change selected font on text fields
                SelectArtActivity.artText.setTypeface(typeface);
                // The shadow copy gets the same typeface as the art text, so its glyph shapes and
                // widths match those of the text it sits under.
                SelectArtActivity.shadowText.setTypeface(typeface);



            }
        });
        //return the view
        return tool;

    }

    @Override
    public void onClick(View v) {

    }
}
