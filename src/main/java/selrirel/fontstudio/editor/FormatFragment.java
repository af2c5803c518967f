/*
 * Controls the text format of SelectArtActivity through letter spacing, a curve value, shadow blur
 * and shadow offset sliders, and a horizontal list of shadow colors. onCreateView inflates the
 * page, clears the art container's touch listener, builds the color list through setupColorList
 * and loadColorIcons, and attaches a listener to each slider. The static shadowColor is shared
 * state: the color list and the color dialog write it, and the blur slider reads it. The static
 * curve field holds the centered curve-slider value. The curve view is rebuilt only when a drag on
 * the curve slider ends.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;

import selrirel.fontstudio.HorizontalListView;
import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.ColorListAdapter;
import selrirel.fontstudio.activity.SelectArtActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

public class FormatFragment extends Fragment implements View.OnClickListener {

    public static boolean shadowEnabled = false;
    /**
     * Both fields are static, so their values outlast this fragment instance and are shared by
     * every instance. shadowColor starts as Color.RED and is the color the blur slider uses until
     * a swatch or the dialog changes it.
     */
    public static int curve, shadowColor = Color.RED;
    SeekBar blurBar, xOffsetBar, yOffsetBar, curveBar, spacingBar;
    //horizontal list for color selection
   HorizontalListView colorList;
    //array to store icon ids
    private ArrayList<Integer> colorIcons;
    //adapter to control list data display
    private ColorListAdapter colorAdapter;

    //gets and prepares the list with image choices
    private void setupColorList() {
        //retrieve the icon ids
        loadColorIcons();
        //initialize the adapter
        colorAdapter = new ColorListAdapter(getActivity(), colorIcons);
        //set the adapter on the list
        colorList.setAdapter(colorAdapter);
        //set an on item click listener on the list
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // As in the text-color grid, the position follows the icon order in loadColorIcons.
            // Each branch resets the shadow to radius 5 with zero offset, which replaces any
            // radius or offset set earlier by the blur slider.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //mark the clicked icon as selected
                colorAdapter.setSelectedPosition(position);
                //redraw list with new icons for selection
                colorAdapter.notifyDataSetChanged();
                if (position == 0) {

                    // Position 0 opens a color wheel that starts at the current shadowColor. Only
                    // the ok button changes anything, and cancel leaves the shadow as it was.
                    ColorPickerDialogBuilder.with(getActivity())
                            .setTitle("Choose color")
                            .initialColor(shadowColor)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            }).setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // Storing the color in the static field is what lets a later blur
                            // slider move reuse this color.
                            shadowColor = selectedColor;
                            SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                            .build().show();

                } else if (position == 1) {
                    shadowColor = Color.BLUE;
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 2) {
                    shadowColor = Color.GREEN;
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 3) {
                    shadowColor = Color.parseColor("#FFF45437");
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 4) {
                    shadowColor = Color.parseColor("#FF64FF39");
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 5) {
                    shadowColor = Color.YELLOW;
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 6) {
                    shadowColor = Color.parseColor("#FFD43B3E");
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 7) {
                    shadowColor = Color.parseColor("#FF0D2A7A");
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                } else if (position == 8) {
                    shadowColor = Color.parseColor("#FFAD1457");
                    SelectArtActivity.shadowText.setShadowLayer(5f, 0f, 0f, shadowColor);
                }

            }
        });
    }

    //grabs the image icon ids to be used in color selection
    private void loadColorIcons() {
        //initialize array to hold the ids
        colorIcons = new ArrayList<>();
        //add the icon ids
        colorIcons.add(R.mipmap.color_icon);
        // The order of these icons must match the position branches in setupColorList. For
        // example, position 2 is the third add here and gets Color.GREEN.
        colorIcons.add(R.mipmap.blue_color);
        colorIcons.add(R.mipmap.green_color);
        colorIcons.add(R.mipmap.orange_color);
        colorIcons.add(R.mipmap.parrot_color);
        colorIcons.add(R.mipmap.yellow_color);
        colorIcons.add(R.mipmap.dark_red_color);
        colorIcons.add(R.mipmap.dark_blue);
        colorIcons.add(R.mipmap.dark_pink);
    }


    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_page, container, false);


        LinearLayout spacingLayout = (LinearLayout) view.findViewById(R.id.llspacing);
        LinearLayout curveLayout = (LinearLayout) view.findViewById(R.id.llcurve);
        LinearLayout shadowLayout = (LinearLayout) view.findViewById(R.id.llshedow);


        // The three rows send their clicks to this fragment's onClick, whose body is empty, so a
        // tap on a row changes nothing.
        spacingLayout.setOnClickListener(this);
        curveLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);


        // Clearing the art container's touch listener means touches on it are no longer handled by
        // any listener set on it before this page was built.
        SelectArtActivity.artContainer.setOnTouchListener(null);

        //get the color list in the layout
        colorList = (HorizontalListView) view.findViewById(R.id.hvcolor);
        //initialize the color options
        setupColorList();

        spacingBar = (SeekBar) view.findViewById(R.id.seek_spacing);
        spacingBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar spacingBar, int progress, boolean fromUser) {

                        // Progress is divided by 20 as a float, so the spacing moves in steps of
                        // 0.05 em. For example, progress 10 gives 0.5 em. Both views get the same
                        // value so the shadow stays lined up with the text.
                        SelectArtActivity.artText.setLetterSpacing((float) progress / 20);
                        SelectArtActivity.shadowText.setLetterSpacing((float) progress / 20);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }


                }
        );

        curveBar = (SeekBar) view.findViewById(R.id.seek_curve);
        // This reads the progress before setMax is called and without subtracting 375, so curve
        // holds the raw value until the slider first changes.
        curve = curveBar.getProgress();
        curveBar.setMax(750);
        curveBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar curveBar, int progress, boolean fromUser) {
                        // The slider range 0 to 750 is centered at 375, giving a curve from -375
                        // to 375. Values from -8 to 0 are pinned to -8. For example, progress 370
                        // gives -5, which becomes -8. Progress 360 gives -15, which stays, and
                        // progress 400 gives 25.
                        curve = (curveBar.getProgress() - 375);
                        if (curve <= 0 && curve >= -8) curve = -8;
                        // The art text's height and width both follow the raw progress of 0 to
                        // 750, not the centered curve value.
                        SelectArtActivity.artText.setHeight(curveBar.getProgress());
                        SelectArtActivity.artText.setWidth(curveBar.getProgress());

                        curveBar.setProgress(progress);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        // Removing all views first detaches curveView if it was a child of this
                        // layout, so the addView after the redraw does not add a view that already
                        // has a parent. The rebuild runs only when the drag ends, not on every
                        // progress step.
                        SelectArtActivity.curveLayout.removeAllViews();
                        SelectArtActivity.curveView.redraw();
                        SelectArtActivity.curveLayout.addView(SelectArtActivity.curveView);
                    }


                }
        );

blurBar = (SeekBar) view.findViewById(R.id.seek_blur);
        blurBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar blurBar, int progress, boolean fromUser) {

                        SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
                        // The blur radius equals the progress, while the offset is fixed at 3 by 5
                        // and the color comes from the shared shadowColor. The radius 5 set by a
                        // color swatch is replaced on the next move of this slider.
                        SelectArtActivity.shadowText.setShadowLayer(progress, 3f, 5f, shadowColor);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }


                }
        );
        xOffsetBar = (SeekBar) view.findViewById(R.id.seek_xoffset);
        xOffsetBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {




                        // The shadow offset is applied as padding on shadowText. Reading the other
                        // slider keeps both axes set, since each setPadding call resets all four
                        // sides. yOffsetBar is assigned before the view is returned, so it is set
                        // by the time a user drags this slider.
                        int yOffset = yOffsetBar.getProgress();
                        SelectArtActivity.shadowText.setPadding(progress, yOffset, 0, 0);


                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }


                }
        );
        yOffsetBar = (SeekBar) view.findViewById(R.id.seek_yoffset);
        yOffsetBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar yOffsetBar, int progress, boolean fromUser) {


                        // This mirrors the x slider: the x offset is kept from xOffsetBar, and the
                        // right and bottom padding are set back to 0.
                        int xOffset = xOffsetBar.getProgress();
                        SelectArtActivity.shadowText.setPadding(xOffset, progress, 0, 0);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }


                }
        );
        return view;
    }

    public void onClick(View v) {

    }
}
