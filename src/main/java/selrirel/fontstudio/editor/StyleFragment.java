/*
 * Builds the text style panel: a horizontal strip of shadow colors and a vertical list of shadow
 * styles, both acting on the shared SelectArtActivity.artText. The two lists share state only
 * through the shadowColor field. Picking a color stores it and at once redraws the text with a
 * centered shadow of radius 3. Picking a style redraws the shadow with that style's radius and
 * offsets in the last stored color. onCreateView wires both lists and hides the activity's options
 * layout, so that static view is expected to be set before this fragment is shown.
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
import android.widget.ListView;

import selrirel.fontstudio.HorizontalListView;
import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.ColorAdapter;
import selrirel.fontstudio.adapter.ShadowAdapter;
import selrirel.fontstudio.activity.SelectArtActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

public class StyleFragment extends Fragment {
    private ListView textShadowList;
    private HorizontalListView colorList;
    /**
     * Drawables for the shadow styles, handed to ShadowAdapter; their six entries line up with
     * positions 0 to 5 in the shadow list's click handler, so reordering them changes which style
     * each icon applies.
     */
    public static int shadowIcons[] = {R.drawable.softshadow, R.drawable.softshadowbelow,
            R.drawable.outershadow, R.drawable.glowingtext1, R.drawable.glowingtext2, R.drawable.spookytext2};
    private ArrayList<Integer> colorIcons;
    private ShadowAdapter shadowAdapter;
    private ColorAdapter colorAdapter;
    /**
     * Color used by every shadow change; it starts as red and is replaced by the color item picked
     * last, so choosing a style before any color draws a red shadow.
     */
    private int shadowColor = Color.RED;

    /**
     * Fills the color strip and handles taps: the tapped item is highlighted, then position 0
     * opens a color wheel dialog while positions 1 to 8 apply a fixed color at once.
     */
    private void setupColorList() {
        loadColorIcons();
        colorAdapter = new ColorAdapter(getActivity(), colorIcons);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
                // The highlight moves before the branch runs, so position 0 stays highlighted even
                // if its dialog is then cancelled.
                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyDataSetChanged();
                if (position == 0) {
                    // The dialog opens on the current shadowColor. Only the OK button applies a
                    // color, because the selection listener is empty and cancel leaves the shadow
                    // as it was.
                    ColorPickerDialogBuilder.with(getActivity())
                            .setTitle("Choose color")
                            .initialColor(shadowColor)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    shadowColor = selectedColor;
                                    itemView.findViewById(R.id.CanvasId);
                                    // Applying a color resets the shadow to a centered blur of
                                    // radius 3 with no offset, which replaces any style chosen
                                    // earlier from the shadow list; the arguments are blur radius,
                                    // x offset, y offset and color.
                                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();
                } else if (position == 1) {
                    // Each preset position matches the icon at the same index in loadColorIcons,
                    // so adding or reordering icons needs a matching branch here.
                    shadowColor = Color.BLUE;
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                } else if (position == 2) {
                    shadowColor = Color.GREEN;
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                } else if (position == 3) {
                    shadowColor = Color.parseColor("#FFF45437");
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, Color.parseColor("#FFF45437"));
                } else if (position == 4) {
                    shadowColor = Color.parseColor("#FF64FF39");
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, Color.parseColor("#FF64FF39"));
                } else if (position == 5) {
                    shadowColor = Color.YELLOW;
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                } else if (position == 6) {
                    shadowColor = Color.parseColor("#FFD43B3E");
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, Color.parseColor("#FFD43B3E"));
                } else if (position == 7) {
                    shadowColor = Color.parseColor("#FF0D2A7A");
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                } else if (position == 8) {
                    shadowColor = Color.parseColor("#FFAD1457");
                    SelectArtActivity.artText.setShadowLayer(3, 0, 0, shadowColor);
                }
            }
        });
    }

    /**
     * Builds a fresh list of nine icons on each call; index 0 is the custom picker entry and
     * indexes 1 to 8 line up with the preset branches in setupColorList.
     */
    private void loadColorIcons() {
        colorIcons = new ArrayList<Integer>();
        colorIcons.add(R.mipmap.color_icon);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_style, container, false);
        colorList = (HorizontalListView) rootView.findViewById(R.id.grid_style);
        // Reads a static field of the activity, so that layout must already be assigned when this
        // view is created.
        SelectArtActivity.optionsLayout.setVisibility(View.GONE);
        setupColorList();

        textShadowList = (ListView) rootView.findViewById(R.id.textshedowlst);
        shadowAdapter = new ShadowAdapter(getActivity(), shadowIcons);
        textShadowList.setAdapter(shadowAdapter);
        textShadowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped style, then redraws the shadow in the current shadowColor;
                // a later color pick replaces this style with the plain radius 3 shadow.
                shadowAdapter.setSelectedPosition(position);
                shadowAdapter.notifyDataSetChanged();
                // Positions 0 and 1 give a 1.5 px blur shifted 3 px right and 3 px down or up; 2
                // to 4 are centered glows of radius 20, 10 and 15; 5 is a radius 14 blur dropped
                // 14 px down.
                if (position == 0) {
                    SelectArtActivity.artText.setShadowLayer(1.5f, 3, 3, shadowColor);
                } else if (position == 1) {
                    SelectArtActivity.artText.setShadowLayer(1.5f, 3, -3, shadowColor);
                } else if (position == 2) {
                    SelectArtActivity.artText.setShadowLayer(20, 0, 0, shadowColor);
                } else if (position == 3) {
                    SelectArtActivity.artText.setShadowLayer(10, 0, 0, shadowColor);
                } else if (position == 4) {
                    SelectArtActivity.artText.setShadowLayer(15, 0, 0, shadowColor);
                } else if (position == 5) {
                    SelectArtActivity.artText.setShadowLayer(14, 0, 14, shadowColor);
                }
            }
        });
        return rootView;
    }
}
