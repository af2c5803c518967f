/*
 * Shows a grid of color swatches and applies the chosen color as the text color of both
 * SelectArtActivity.artText and SelectArtActivity.shadowText. onCreateView inflates the layout and
 * finds the grid, then setupColorGrid fills the icon list through loadColors, binds a
 * ColorSwatchAdapter and installs the click listener. The clicked grid index picks the color
 * branch, so the icon order in loadColors and the branch order in the listener must stay in step.
 * The first swatch opens a color-wheel dialog, and the others apply a fixed color at once.
 * selectedColor keeps the last applied color between clicks.
 */
package selrirel.fontstudio.editor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.ColorSwatchAdapter;
import selrirel.fontstudio.activity.SelectArtActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

public class ColorFragment extends Fragment {
    //grid view to display list of tinted color icons
    private GridView colorGrid;
    //array to store images as ids
    private ArrayList<Integer> colorValues;
    //currently selected text color
    private int selectedColor=Color.RED;
    //adapter to control grid view behavior
    private ColorSwatchAdapter colorAdapter;
//setup grid view with list of tinted color icons
    private void setupColorGrid() {
        //load resources
        loadColors();
        //initialize adapter
        colorAdapter = new ColorSwatchAdapter(getActivity(), colorValues);
        //set the adapter on the grid view
        colorGrid.setAdapter(colorAdapter);
        //set a click listener on grid view
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Every click does the same first steps before any color branch: it marks and redraws
            // the selection, shows shadowText, and clears the shader on both paints. Without
            // clearing the shaders, a shader left on a paint would be drawn instead of the plain
            // text color.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //mark the clicked icon as selected
                colorAdapter.setSelectedPosition(position);
                //redraw view with new icon selected
                colorAdapter.notifyDataSetChanged();
                //show the shadow text
                SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
                //remove effects
                SelectArtActivity.artText.getPaint().setShader(null);
                // These steps run before the dialog below opens, so pressing cancel there still
                // leaves shadowText visible and both shaders cleared.
                SelectArtActivity.shadowText.getPaint().setShader(null);
                // Position 0 is the first icon added in loadColors. It opens a flower-style color
                // wheel seeded with selectedColor, which starts as Color.RED and afterwards holds
                // the last color applied here.
                if (position == 0) {
                    ColorPickerDialogBuilder.with(getActivity())
                            .setTitle("Choose color")
                            .initialColor(selectedColor)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                // This listener has an empty body, so moving the wheel changes
                                // nothing on screen; only the positive button applies a color.
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            }).setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // The parameter has the same name as the field, so ColorFragment.this
                            // is needed to store it. The stored value seeds the wheel the next
                            // time it opens.
                            ColorFragment.this.selectedColor=selectedColor;
                            SelectArtActivity.artText.setTextColor(selectedColor);
                            SelectArtActivity.shadowText.setTextColor(selectedColor);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        // Cancel has an empty body, so selectedColor and both text colors keep
                        // their previous values.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                            .build().show();

                } else if (position == 1) {
                    // Positions 1 to 8 each store a fixed color and set it on both views. An index
                    // above 8 matches no branch and changes only the selection highlight, the
                    // shadowText visibility and the shaders.
                    selectedColor=Color.BLUE;
                    SelectArtActivity.artText.setTextColor(selectedColor);
                    SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 2) {
                    selectedColor=Color.GREEN;
                    SelectArtActivity.artText.setTextColor(selectedColor);
                    SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 3) {
                    selectedColor=Color.parseColor("#FFF45437");
                    SelectArtActivity.artText.setTextColor(selectedColor);
                    SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 4) {
                    selectedColor=Color.parseColor("#FF64FF39");
                    SelectArtActivity.shadowText.setTextColor(selectedColor);
                    SelectArtActivity.artText.setTextColor(selectedColor);
                } else if (position == 5) {
                    selectedColor=Color.YELLOW;
                    SelectArtActivity.artText.setTextColor(selectedColor);SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 6) {
                    selectedColor=Color.parseColor("#FFD43B3E");
                    SelectArtActivity.artText.setTextColor(selectedColor);SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 7) {
                    selectedColor=Color.parseColor("#FF0D2A7A");
                    SelectArtActivity.artText.setTextColor(selectedColor);SelectArtActivity.shadowText.setTextColor(selectedColor);
                } else if (position == 8) {
                    selectedColor=Color.parseColor("#FFAD1457");
                    SelectArtActivity.artText.setTextColor(selectedColor);SelectArtActivity.shadowText.setTextColor(selectedColor);
                }


            }
        });
    }

    //initialize image ids / add them to the array
    private void loadColors() {
        //initialize array
        colorValues = new ArrayList<>();
        //add icon resources
        colorValues.add(R.mipmap.color_icon);
        // The order of these adds sets the grid positions. For example, the second add is position
        // 1, which the listener handles as Color.BLUE. Inserting or removing an icon here shifts
        // every later branch.
        colorValues.add(R.mipmap.blue_color);
        colorValues.add(R.mipmap.green_color);
        colorValues.add(R.mipmap.orange_color);
        colorValues.add(R.mipmap.parrot_color);
        colorValues.add(R.mipmap.yellow_color);
        colorValues.add(R.mipmap.dark_red_color);
        colorValues.add(R.mipmap.dark_blue);
        colorValues.add(R.mipmap.dark_pink);
    }

    //when performed build view from layout xml
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to the container itself.
        View colorLayout = inflater.inflate(R.layout.fragment_color, container, false);

        //retrieve the grid view on the screen
        colorGrid = (GridView) colorLayout.findViewById(R.id.grid_color);
        //initialize the thumbnails
        setupColorGrid();
        //return the view
        return colorLayout;
    }

}
