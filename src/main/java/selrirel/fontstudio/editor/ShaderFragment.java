/*
 * Lets the user pick a tiled bitmap fill for the art text from three tabs of thumbnails, named
 * candy, metal and text, each listing ten drawables. onCreateView inflates the layout, shows the
 * candy grid and wires the three tab labels. Each label tap dims the other two labels, shows its
 * own grid, hides the others and rebuilds that grid through its setup method. A setup method fills
 * the shared images list through its load method, then stores a new ImageAdapter in the shared
 * adapter field and registers a click listener. A grid tap marks the cell as selected, decodes the
 * drawable at the tapped index, wraps it in a repeating BitmapShader and puts that shader on the
 * paint of both static text views in SelectArtActivity.
 */
package selrirel.fontstudio.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.ImageAdapter;
import selrirel.fontstudio.activity.SelectArtActivity;

import java.util.ArrayList;

/**
 * This fragment's state is the grids and labels found in onCreateView, plus the last decoded
 * bitmap and shader. The text views it styles are static fields of SelectArtActivity, not views
 * this fragment creates.
 */
public class ShaderFragment extends Fragment {
    /**
     * Holds the bitmap decoded on the latest thumbnail tap; every tap replaces it with a freshly
     * decoded resource.
     */
    Bitmap bitmap;
    /**
     * Holds the shader built from bitmap on the latest tap; that single instance is set on both
     * text paints.
     */
    Shader shader;
    private LinearLayout candyLayout;
    /**
     * At most one of these grids is shown at a time after a label tap, which sets its own grid to
     * VISIBLE and the other two to GONE, so the hidden ones also take no space in the layout.
     */
    private GridView candyGrid, metalGrid, textGrid;
    /**
     * The active tab's label is drawn at alpha 1 and the other two at 0.20; that alpha is the only
     * cue this class gives for which tab is current.
     */
    private TextView candyLabel, metalLabel, textLabel;
    Boolean candyFlag = false, metalFlag = false, textFlag = false;
    /**
     * Shared by all three grids: each setup method overwrites it, and every click listener reads
     * it at tap time, so it holds whichever adapter was built most recently. Because every label
     * tap runs the matching setup, that is the adapter of the grid being shown.
     */
    private ImageAdapter adapter;
    /**
     * Drawable resource ids for the grid being set up. Each load method assigns a new list instead
     * of appending, and index i of that list must match the branch for position i in the matching
     * click listener.
     */
    private ArrayList<Integer> images;

    /**
     * Gives the candy grid its ten thumbnails and makes each tap apply the tapped image as the
     * text fill. It runs once from onCreateView and again on every candy label tap, each time with
     * a new list and a new adapter, so any selected position stored in the previous adapter is
     * dropped along with it.
     */
    private void setupCandyGrid() {
        // Must run first, because the adapter built next is constructed with whatever list this
        // call leaves in images.
        loadCandyImages();

        adapter = new ImageAdapter(getActivity(), images);
        candyGrid.setAdapter(adapter);

        // The anonymous listener reads the adapter, bitmap and shader fields of this fragment when
        // a tap happens, not when it is registered.
        candyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Records the tapped cell in the adapter, then notifyDataSetChanged makes the grid
                // rebind its cells so the new selection is drawn.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                // The branches differ only in the resource: position p decodes candy(p+1), which
                // is images.get(p) from loadCandyImages. For example, tapping the third cell gives
                // position 2, which decodes candy3. A position outside 0 to 9 matches no branch
                // and only changes the selection.
                if (position == 0) {
                    // getResources requires the fragment to be attached to an activity. The decode
                    // runs on the main thread for every tap with nothing cached, so tapping the
                    // same cell twice decodes the image twice.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy1);
                    // REPEAT on both axes tiles the bitmap across the text, so text larger than
                    // the image is filled with repeated copies of it instead of stretched edge
                    // pixels.
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    // Puts artText in a software layer before its paint gets the shader, so the
                    // view is drawn by the software renderer; the same call is repeated on every
                    // tap.
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // Sets the shader on the paint artText draws its glyphs with, so the shader's
                    // pixels are used in place of the paint's solid color.
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The shadow text gets the same shader object as the art text, so both draw an
                    // identical fill.
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 1) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy2);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 2) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy3);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 3) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy4);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 4) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy5);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 5) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy6);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 6) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy7);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 7) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy8);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 8) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy9);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 9) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candy10);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                }
            }
        });
    }

    /**
     * Replaces images with the ten candy ids in display order. The order must match the branches
     * in setupCandyGrid, or a tap would apply a different image from the thumbnail it shows.
     */
    private void loadCandyImages() {
        images = new ArrayList<Integer>();
        images.add(R.drawable.candy1);
        images.add(R.drawable.candy2);
        images.add(R.drawable.candy3);
        images.add(R.drawable.candy4);
        images.add(R.drawable.candy5);
        images.add(R.drawable.candy6);
        images.add(R.drawable.candy7);
        images.add(R.drawable.candy8);
        images.add(R.drawable.candy9);
        images.add(R.drawable.candy10);
    }


    /**
     * Follows the same steps as setupCandyGrid, for the metal grid and metal images. It runs only
     * when the metal label is tapped, so the metal grid has no adapter until then.
     */
    private void setupMetalGrid() {
        loadMetalImages();

        // Overwrites the candy or text adapter in the shared field. The hidden grids still hold
        // their own adapters, but this field no longer points to them.
        adapter = new ImageAdapter(getActivity(), images);
        metalGrid.setAdapter(adapter);

        metalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Marks the tapped metal cell and has the grid redraw its cells, using the adapter
                // stored by the latest setup call.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                // Position p decodes metal(p+1), in the same order as loadMetalImages; for
                // example, position 9, the tenth cell, decodes metal10. Each branch then sets the
                // same software layer and shared shader on both text views as the candy grid does.
                if (position == 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal1);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 1) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal2);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 2) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal3);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 3) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal4);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 4) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal5);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 5) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal6);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 6) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal7);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 7) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal8);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 8) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal9);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 9) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metal10);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                }
            }
        });
    }

    /**
     * Replaces images with the ten metal ids. Their order must stay in step with the branches in
     * setupMetalGrid so that a thumbnail and the fill it applies agree.
     */
    private void loadMetalImages() {
        images = new ArrayList<Integer>();
        images.add(R.drawable.metal1);
        images.add(R.drawable.metal2);
        images.add(R.drawable.metal3);
        images.add(R.drawable.metal4);
        images.add(R.drawable.metal5);
        images.add(R.drawable.metal6);
        images.add(R.drawable.metal7);
        images.add(R.drawable.metal8);
        images.add(R.drawable.metal9);
        images.add(R.drawable.metal10);
    }

    /**
     * Follows the same steps as the candy and metal setups, for the text grid and text images. It
     * runs only on a text label tap, after the grids' visibility has been switched.
     */
    private void setupTextGrid() {
        loadTextImages();

        // Rebuilding the adapter here makes the shared field point at the text adapter, which the
        // listener below needs to mark the right cell.
        adapter = new ImageAdapter(getActivity(), images);
        textGrid.setAdapter(adapter);

        textGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                // Position p decodes text(p+1), matching loadTextImages; for example, position 0
                // decodes text1. Positions beyond 9 fall through and leave the current fill as it
                // was.
                if (position == 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text1);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 1) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text2);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 2) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text3);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 3) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text4);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 4) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text5);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 5) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text6);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 6) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text7);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 7) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text8);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 8) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text9);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                } else if (position == 9) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text10);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    SelectArtActivity.artText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.artText.getPaint().setShader(shader);
                    SelectArtActivity.shadowText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    SelectArtActivity.shadowText.getPaint().setShader(shader);
                }
            }
        });
    }

    /**
     * Replaces images with the ten text ids. Their order must match the branches in setupTextGrid.
     */
    private void loadTextImages() {
        images = new ArrayList<Integer>();
        images.add(R.drawable.text1);
        images.add(R.drawable.text2);
        images.add(R.drawable.text3);
        images.add(R.drawable.text4);
        images.add(R.drawable.text5);
        images.add(R.drawable.text6);
        images.add(R.drawable.text7);
        images.add(R.drawable.text8);
        images.add(R.drawable.text9);
        images.add(R.drawable.text10);
    }

    /**
     * Builds the tab views with candy as the starting tab. SelectArtActivity.artText and shadowText
     * must already be set when this runs, because they are used here and on every tap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_shader, container, false);

        candyLayout = (LinearLayout) view.findViewById(R.id.llcandy);

        // The candy grid starts visible. The metal and text grids keep whatever visibility the
        // layout gives them until a label is tapped.
        candyGrid = (GridView) view.findViewById(R.id.grid_candy);
        candyGrid.setVisibility(View.VISIBLE);
        // The shadow text is made visible so that both text views show the shader fill.
        SelectArtActivity.shadowText.setVisibility(View.VISIBLE);
        // Candy is set up before metalGrid and textGrid are looked up; this order works because
        // setupCandyGrid touches only candyGrid.
        setupCandyGrid();

        // The metal and text grids get no adapter here; each is filled only when its label is
        // first tapped.
        metalGrid = (GridView) view.findViewById(R.id.grid_hotmatel);
        textGrid = (GridView) view.findViewById(R.id.grid_text);

        candyLabel = (TextView) view.findViewById(R.id.txtcandy);
        // This listener reads textLabel and metalLabel, which are still null when it is
        // registered. They are assigned below, before any click can be handled, because clicks are
        // dispatched on the main thread only after onCreateView returns.
        candyLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dims the other two labels to 20 percent opacity to mark candy as active; the
                // labels' starting alpha comes from the layout, not from this code.
                candyLabel.setAlpha(1);
                textLabel.setAlpha(0.20f);
                metalLabel.setAlpha(0.20f);

                // Rebuilds the candy adapter on every candy label tap, even when candy is already
                // showing. Here setup runs before the visibility change, while the metal and text
                // handlers run theirs after it; both orders give the same result within one
                // handler.
                setupCandyGrid();
                candyGrid.setVisibility(View.VISIBLE);
                metalGrid.setVisibility(View.GONE);
                textGrid.setVisibility(View.GONE);
            }
        });
        metalLabel = (TextView) view.findViewById(R.id.txthotmatel);
        metalLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                metalLabel.setAlpha(1);
                textLabel.setAlpha(0.20f);
                candyLabel.setAlpha(0.20f);


                // Hides the candy and text grids so that only the metal grid can receive taps.
                candyGrid.setVisibility(View.GONE);
                metalGrid.setVisibility(View.VISIBLE);
                textGrid.setVisibility(View.GONE);
                // Points the shared adapter field at a new metal adapter, which the metal grid's
                // click listener relies on to mark the tapped cell.
                setupMetalGrid();
            }
        });
        textLabel = (TextView) view.findViewById(R.id.txttext);
        textLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textLabel.setAlpha(1);
                metalLabel.setAlpha(0.20f);
                candyLabel.setAlpha(0.20f);

                // Shows only the text grid; the candy and metal grids keep their adapters while
                // hidden.
                candyGrid.setVisibility(View.GONE);
                metalGrid.setVisibility(View.GONE);
                textGrid.setVisibility(View.VISIBLE);
                // Rebuilds the text grid and its adapter on every text label tap, so the shared
                // adapter field matches the grid now on screen.
                setupTextGrid();
            }
        });
        // A chosen fill is kept only on the two text paints and in the bitmap and shader fields.
        // This view keeps no record of it, so a newly created view starts again on the candy tab.
        return view;
    }
}
