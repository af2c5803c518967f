/*
 * Runs the art editor screen, where a picture is built from a photo or stock background, a
 * text-art bitmap and image stickers, and is then saved as a JPEG. The text art comes from
 * SelectArtActivity (request 123) through its static artBitmap and the static newTextReady flag. A
 * photo comes from the system picker (request 2), is decoded off the UI thread by LoadImageTask,
 * and is passed to CropActivity (request 111) through the static galleryBitmap. Stickers come from
 * a dialog grid. Saving first drops edit state, then captures mainFrame, writes the file and opens
 * SaveActivity (request 110), whose RESULT_OK also closes this screen.
 */
package selrirel.fontstudio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import selrirel.fontstudio.HorizontalListView;
import selrirel.fontstudio.R;
import selrirel.fontstudio.adapter.BackgroundAdapter;
import selrirel.fontstudio.adapter.StickerAdapter;
import selrirel.fontstudio.geometry.Size;
import selrirel.fontstudio.sticker.Notifier;
import selrirel.fontstudio.sticker.StickerView;
import selrirel.fontstudio.sticker.StickerView2;
import selrirel.fontstudio.util.AppConstants;
import selrirel.fontstudio.util.ImageUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks on the back, save, text, photo, background, color and sticker buttons through the
 * single onClick switch. Each button is registered in initViews.
 */
public class NameArtActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are shared through static fields. savedBitmap holds the last saved capture, cachedPath
     * holds its file path, and galleryBitmap holds the picked photo.
     */
    public static Bitmap savedBitmap;
    public static String cachedPath;
    public static Bitmap galleryBitmap;
    public static BackgroundAdapter backgroundAdapter;
    /**
     * Set to true when a new text-art bitmap is waiting in SelectArtActivity.artBitmap. Each
     * reader resets it before building the view, so a given bitmap is placed only once.
     */
    public static boolean newTextReady;
    private static final int[] BASIC_COLORS = new int[]{-16777216, -16776961, -16711936, -65536, -256, -16711681, -65281, -12566464, -8355712, -8355585, -8323200, -32640, -128, -8323073, -32513, -1};
    private static final int[] MATERIAL_COLORS = new int[]{-1499549, -769226, -43230, -26624, -16121, -5317, -3285959, -7617718, -11751600, -16738680, -16728876, -16537100, -14575885, -12627531, -10011977, -6543440};
    private static final int[] DARK_MATERIAL_COLORS = new int[]{-5434281, -3790808, -2604267, -1086464, -28928, -415707, -6382300, -11171025, -13730510, -16750244, -16743537, -16615491, -15374912, -14142061, -12245088, -9823334};
    /**
     * Last color accepted in the picker. Because it is static, a picker opened later, even on a
     * new instance of this screen, starts from the same color.
     */
    public static int selectedColor = Color.RED;
    /**
     * Tracks whether backgroundList is shown, and the background button flips it. Being static,
     * the value carries over to later instances of this screen.
     */
    public static boolean backgroundHidden = true;
    /**
     * Resource ids for the sticker category now shown in the dialog grid. A grid position indexes
     * straight into this list, so its order must match the adapter built from it.
     */
    ArrayList<Integer> stickerList;
    ImageView backButton;
    private FrameLayout mainFrame;
    private FrameLayout stickerFrame;
    private ImageView textButton;
    private ImageView galleryImage;
    private ImageView galleryButton;
    private ImageView backgroundButton;
    private ImageView backgroundImage;
    private ImageView colorButton;
    private ImageView stickerButton;
    private ImageView saveButton;
    private HorizontalListView backgroundList;
    /**
     * The one text view now in edit mode. Each text-art view added to stickerFrame takes this
     * place when it is created.
     */
    private StickerView currentText;
    /**
     * The one image sticker now in edit mode. It is tracked apart from currentText, so one text
     * and one sticker can be in edit at the same time.
     */
    private StickerView2 currentSticker;
    private String textString = null;
    /**
     * Background choices in the order the list shows them. A tapped position is used as an index
     * here, so the adapter and the tap handler must both read this same list.
     */
    private ArrayList<Size> bkl = new ArrayList();
    private StickerAdapter sadapter;
    private InterstitialAd interstitialAd;
    private Uri imageUri;
    /**
     * Resource id of the sticker picked most recently, copied out of stickerList before that list
     * is cleared.
     */
    private int stickerId;
    /**
     * Becomes true on the first call to saveImageInCache and stays true for the life of the
     * instance.
     */
    private boolean flag = false;
    /**
     * Holds every text view and sticker view added to stickerFrame, in insertion order. The delete
     * callbacks remove an entry from both this list and the frame, so the two stay matched.
     */
    private ArrayList<View> stickerViews;
    private LinearLayout ledtext;
    /**
     * Clears edit mode on whichever text and sticker views are current. It runs when the empty
     * area of mainFrame is tapped, and again before each save so the capture is taken with no view
     * in edit.
     */
    Notifier deselectListener = new Notifier() {
        @Override
        public void notifyChange() {
            // Both fields start as null until a view has been added, so each one is checked on its
            // own.
            if (NameArtActivity.this.currentSticker != null) {
                NameArtActivity.this.currentSticker.setInEdit(false);
            }
            if (NameArtActivity.this.currentText != null) {
                NameArtActivity.this.currentText.setInEdit(false);
            }
        }
    };

    /**
     * Draws the view, including all its children, into a new ARGB_8888 bitmap of the view's
     * current size. The view must be laid out first: a width or height of zero makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap getBitmapFromView(View v) {
        // At 4 bytes per pixel, a 1080x1920 frame takes about 8.3 MB.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Writes the image under the app folder on external storage and records its path in the static
     * cachedPath. saveArt reads cachedPath right afterwards to decide whether the save screen
     * opens.
     */
    private void saveImageInCache(Bitmap image) {
        this.flag = true;
        Log.v("TAG", "saveImageInCache is called");
        // Builds the path from the external storage root and AppConstants.folderName. It needs
        // write permission to storage, which onClick checks before any save on Android M and
        // later.
        File storageDir = Environment.getExternalStorageDirectory();
        File dir = new File(storageDir.getAbsolutePath() + "/" + AppConstants.folderName);
        // mkdirs returns false when the folder already exists. The result is not checked, and a
        // folder that truly can't be made shows up as the FileOutputStream failure below.
        dir.mkdirs();
        // The name is the local time down to the second, as a four-digit year, month, day, an
        // underscore, then hour, minute and second. Two saves in the same second get the same
        // name, and FileOutputStream replaces the earlier file's contents.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photo = new File(dir, timestamp + ".jpg");
        String fileUri = "file://" + storageDir.getAbsolutePath() + "/" + AppConstants.folderName + "/" + timestamp + ".jpg";
        // cachedPath names the file; it is cleared again when the write below fails.
        cachedPath = storageDir.getAbsolutePath() + "/" + AppConstants.folderName + "/" + timestamp + ".jpg";
        Log.d("cache uri=", fileUri);
        // try-with-resources closes the stream on both the success and the failure path, so the
        // file handle does not outlive this call.
        try (OutputStream os = new FileOutputStream(photo)) {
            // JPEG at quality 100. JPEG has no alpha channel, so any transparent pixels lose their
            // transparency. compress reports a failed write by returning false.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                throw new IOException("Could not write " + photo);
            }
            os.flush();
            // The scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
        } catch (Exception e) {
            // Any failure here, whether the folder is missing, permission is denied or compress
            // returns false, ends in this branch.
            e.printStackTrace();
            cachedPath = null;
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the given text view the only current text in edit. The old one leaves edit mode before
     * the field is replaced, so at most one text view keeps edit mode through this method.
     */
    private void setActiveText(StickerView stickerView) {
        if (this.currentText != null) {
            this.currentText.setInEdit(false);
        }
        this.currentText = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * The same swap as setActiveText, applied to stickers. It does not touch currentText, so a
     * text view in edit stays in edit.
     */
    private void setActiveSticker(StickerView2 stickerView) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        this.currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Looks up every view and attaches the click listeners. It must run after setContentView;
     * otherwise findViewById returns null and the calls on the results throw.
     */
    private void initViews() {
        this.stickerViews = new ArrayList();
        this.galleryImage = (ImageView) findViewById(R.id.img_gallary);
        // Shows the photo kept from an earlier pick, if any. A null galleryBitmap simply leaves
        // the image view empty.
        this.galleryImage.setImageBitmap(galleryBitmap);
        this.backButton = (ImageView) findViewById(R.id.icBack);
        this.backButton.setOnClickListener(this);
        this.textButton = (ImageView) findViewById(R.id.ttext);
        this.galleryButton = (ImageView) findViewById(R.id.tgallery);
        this.backgroundButton = (ImageView) findViewById(R.id.tbackground);
        this.backgroundImage = (ImageView) findViewById(R.id.iv_background);
        this.colorButton = (ImageView) findViewById(R.id.tcolor);
        this.stickerButton = (ImageView) findViewById(R.id.tsticker);
        this.ledtext = (LinearLayout) findViewById(R.id.lledtext);
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrm);
        // A tap on the frame itself, not on a child view that handles the touch, takes every view
        // out of edit mode.
        this.mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.deselectListener.notifyChange();
            }
        });
        this.stickerFrame = (FrameLayout) findViewById(R.id.frm);
        this.saveButton = (ImageView) findViewById(R.id.ivSave);
        this.textButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.backgroundButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        initBackgroundList();
        // Picks up a text art that was made ready before this screen was created. Text made while
        // the screen is open arrives through onActivityResult with request 123 instead.
        if (newTextReady) {
            newTextReady = false;
            final StickerView textView = new StickerView(this);
            // The bitmap is read from SelectArtActivity's static field. The view keeps that bitmap
            // after onBackPressed nulls the field.
            textView.setBitmap(SelectArtActivity.artBitmap);
            // The text view fills the sticker frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            this.stickerFrame.addView(textView, params);
            this.stickerViews.add(textView);
            textView.setInEdit(true);
            setActiveText(textView);
            // The callbacks keep stickerViews, stickerFrame and currentText in step with what the
            // user does to this view.
            textView.setOperationListener(new StickerView.StickerListener() {
                @Override
                public void onDelete() {
                    // Removes the view from both the tracking list and the frame. If only one were
                    // removed, stickerViews would list a view that is no longer drawn.
                    NameArtActivity.this.stickerViews.remove(textView);
                    NameArtActivity.this.stickerFrame.removeView(textView);
                }

                @Override
                public void onUpdate(StickerView stickerView) {
                    // Assumes currentText is set, which holds here because setActiveText ran when
                    // this view was added.
                    NameArtActivity.this.currentText.setInEdit(false);
                    NameArtActivity.this.currentText = stickerView;
                    NameArtActivity.this.currentText.setInEdit(true);
                }

                @Override
                public void onTopRequested(StickerView stickerView) {
                    // Moves the view to the end of stickerViews only; stickerFrame's child order
                    // is not changed here. Example: with the list [a, b, c] and a request for a,
                    // index 0 is not 2, so a is removed, leaving [b, c], and added at index 2,
                    // giving [b, c, a]. A request for c leaves the list as it is.
                    int index = NameArtActivity.this.stickerViews.indexOf(stickerView);
                    if (index != NameArtActivity.this.stickerViews.size() - 1) {
                        stickerView = (StickerView) NameArtActivity.this.stickerViews.remove(index);
                        NameArtActivity.this.stickerViews.add(NameArtActivity.this.stickerViews.size(), stickerView);
                    }
                }
            });
        }
    }

    /**
     * Opens the sticker picker. onClick also hides the background list right after this returns.
     */
    private void openStickers() {
        showStickerDialog();
    }

    /**
     * Replaces bkl with a new list of 50 pairs of mipmap ids. The tap handler shows the second id
     * of each pair, read through getHeight. The pairs are listed in display order, not in numeric
     * order.
     */
    private void initBackgrounds() {
        this.bkl = new ArrayList();
        this.bkl.add(new Size(R.mipmap.bgt1, R.mipmap.bg1));
        this.bkl.add(new Size(R.mipmap.bgt2, R.mipmap.bg2));
        this.bkl.add(new Size(R.mipmap.bgt3, R.mipmap.bg3));
        this.bkl.add(new Size(R.mipmap.bgt4, R.mipmap.bg4));
        this.bkl.add(new Size(R.mipmap.bgt5, R.mipmap.bg5));
        this.bkl.add(new Size(R.mipmap.bgt6, R.mipmap.bg6));
        this.bkl.add(new Size(R.mipmap.bgt7, R.mipmap.bg7));
        this.bkl.add(new Size(R.mipmap.bgt9, R.mipmap.bg9));
        this.bkl.add(new Size(R.mipmap.bgt8, R.mipmap.bg8));
        this.bkl.add(new Size(R.mipmap.bgt10, R.mipmap.bg10));
        this.bkl.add(new Size(R.mipmap.bgt11, R.mipmap.bg11));
        this.bkl.add(new Size(R.mipmap.bgt12, R.mipmap.bg12));
        this.bkl.add(new Size(R.mipmap.bgt14, R.mipmap.bg14));
        this.bkl.add(new Size(R.mipmap.bgt15, R.mipmap.bg15));
        this.bkl.add(new Size(R.mipmap.bgt16, R.mipmap.bg16));
        this.bkl.add(new Size(R.mipmap.bgt17, R.mipmap.bg17));
        this.bkl.add(new Size(R.mipmap.bgt18, R.mipmap.bg18));
        this.bkl.add(new Size(R.mipmap.bgt19, R.mipmap.bg19));
        this.bkl.add(new Size(R.mipmap.bgt20, R.mipmap.bg20));
        this.bkl.add(new Size(R.mipmap.bgt21, R.mipmap.bg21));
        this.bkl.add(new Size(R.mipmap.bgt22, R.mipmap.bg22));
        this.bkl.add(new Size(R.mipmap.bgt24, R.mipmap.bg24));
        this.bkl.add(new Size(R.mipmap.bgt25, R.mipmap.bg25));
        this.bkl.add(new Size(R.mipmap.bgt27, R.mipmap.bg27));
        this.bkl.add(new Size(R.mipmap.bgt28, R.mipmap.bg28));
        this.bkl.add(new Size(R.mipmap.bgt30, R.mipmap.bg30));
        this.bkl.add(new Size(R.mipmap.bgt31, R.mipmap.bg31));
        this.bkl.add(new Size(R.mipmap.bgt32, R.mipmap.bg32));
        this.bkl.add(new Size(R.mipmap.bgt33, R.mipmap.bg33));
        this.bkl.add(new Size(R.mipmap.bgt34, R.mipmap.bg34));
        this.bkl.add(new Size(R.mipmap.bgt36, R.mipmap.bg36));
        this.bkl.add(new Size(R.mipmap.bgt39, R.mipmap.bg39));
        this.bkl.add(new Size(R.mipmap.bgt40, R.mipmap.bg40));
        this.bkl.add(new Size(R.mipmap.bgt41, R.mipmap.bg41));
        this.bkl.add(new Size(R.mipmap.bgt42, R.mipmap.bg42));
        this.bkl.add(new Size(R.mipmap.bgt43, R.mipmap.bg43));
        this.bkl.add(new Size(R.mipmap.bgt47, R.mipmap.bg47));
        this.bkl.add(new Size(R.mipmap.bgt48, R.mipmap.bg48));
        this.bkl.add(new Size(R.mipmap.bgt49, R.mipmap.bg49));
        this.bkl.add(new Size(R.mipmap.bgt50, R.mipmap.bg50));
        this.bkl.add(new Size(R.mipmap.bgt52, R.mipmap.bg52));
        this.bkl.add(new Size(R.mipmap.bgt53, R.mipmap.bg53));
        this.bkl.add(new Size(R.mipmap.bgt54, R.mipmap.bg54));
        this.bkl.add(new Size(R.mipmap.bgt55, R.mipmap.bg55));
        this.bkl.add(new Size(R.mipmap.bgt56, R.mipmap.bg56));
        this.bkl.add(new Size(R.mipmap.bgt57, R.mipmap.bg57));
        this.bkl.add(new Size(R.mipmap.bgt59, R.mipmap.bg59));
        this.bkl.add(new Size(R.mipmap.bgt60, R.mipmap.bg60));
        this.bkl.add(new Size(R.mipmap.bgt61, R.mipmap.bg61));
        this.bkl.add(new Size(R.mipmap.bgt62, R.mipmap.bg62));
    }

    /**
     * Finds the horizontal list, fills bkl, then attaches a new adapter. The adapter is kept in a
     * static field, so a newer instance of this screen replaces the one an older instance set.
     */
    private void initBackgroundList() {
        this.backgroundList = (HorizontalListView) findViewById(R.id.grid_background);
        initBackgrounds();
        // The adapter must be built after initBackgrounds, so it receives the filled list and not
        // the empty one from the field initializer.
        backgroundAdapter = new BackgroundAdapter(this, this.bkl);
        this.backgroundList.setAdapter(backgroundAdapter);
        this.backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter records the selected position, and notifyDataSetChanged makes the
                // list redraw with it.
                NameArtActivity.backgroundAdapter.setSelectedPosition(position);
                NameArtActivity.backgroundAdapter.notifyDataSetChanged();
                // Removes any tint from the color picker, so the new background shows in its own
                // colors. It also stops showing the photo, because the image view now holds the
                // resource.
                NameArtActivity.this.galleryImage.clearColorFilter();
                NameArtActivity.this.galleryImage.setImageResource(NameArtActivity.this.bkl.get(position).getHeight());
            }
        });
    }

    /**
     * The order matters. The frame is captured and written first. Then the save screen opens with
     * request 110, and its RESULT_OK closes this screen too; a failed write opens no save screen.
     * The ad is shown last, on top.
     */
    private void saveArt() {
        savedBitmap = getBitmapFromView(this.mainFrame);
        saveImageInCache(savedBitmap);
        if (cachedPath != null) {
            startActivityForResult(new Intent(this, SaveActivity.class), 110);
        }
        showInterstitialAd();
    }

    /**
     * Opens the system image picker for external media. Its result comes back as request 2, which
     * starts LoadImageTask.
     */
    private void pickFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /**
     * Appends the first sticker category to stickerList in grid order. The numbers in the names
     * skip some values, so a grid position is not the same as the number in a name.
     */
    private void addBdStickers() {
        this.stickerList.add(Integer.valueOf(R.mipmap.bd1));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd2));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd3));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd4));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd5));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd10));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd11));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd12));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd13));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd14));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd15));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd16));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd17));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd18));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd19));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd20));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd21));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd22));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd23));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd24));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd25));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd26));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd27));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd33));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd34));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd37));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd38));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd39));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd40));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd41));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd42));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd43));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd44));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd45));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd46));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd47));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd48));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd49));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd50));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd51));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd52));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd53));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd54));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd55));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd56));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd57));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd58));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd59));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd60));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd61));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd62));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd63));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd64));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd65));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd66));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd67));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd68));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd69));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd70));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd71));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd72));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd73));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd74));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd75));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd76));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd77));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd78));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd79));
        this.stickerList.add(Integer.valueOf(R.mipmap.bd80));
    }

    /**
     * Appends the second category. Callers clear stickerList first, so the grid shows only this
     * category.
     */
    private void addDotStickers() {
        this.stickerList.add(Integer.valueOf(R.mipmap.dot1));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot2));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot3));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot4));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot5));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot6));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot7));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot8));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot9));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot10));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot11));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot12));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot13));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot14));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot15));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot16));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot17));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot18));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot19));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot20));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot21));
        this.stickerList.add(Integer.valueOf(R.mipmap.dot22));
    }

    /**
     * Appends the third category, in grid order. The numbering skips some values.
     */
    private void addFeatherStickers() {
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_1));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_2));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_3));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_4));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_5));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_6));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_7));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_8));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_9));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_10));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_12));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_13));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_14));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_15));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_16));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_17));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_18));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_19));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_21));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_22));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_23));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_24));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_25));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_26));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_27));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_28));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_29));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_30));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_31));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_32));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_33));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_34));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_35));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_36));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_37));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_38));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_39));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_40));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_41));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_42));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_43));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_44));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_45));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_46));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_47));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_48));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_49));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_50));
        this.stickerList.add(Integer.valueOf(R.mipmap.feathers_51));
    }

    /**
     * Appends the fourth category. The numbering skips one value, so positions past that gap are
     * one lower than the number in the name.
     */
    private void addHeartStickers() {
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_1));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_2));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_3));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_4));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_5));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_6));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_7));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_8));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_9));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_10));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_11));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_12));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_13));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_14));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_15));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_16));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_17));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_18));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_19));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_20));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_21));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_22));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_23));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_24));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_25));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_26));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_27));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_28));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_29));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_30));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_31));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_32));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_33));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_34));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_35));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_36));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_37));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_38));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_39));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_40));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_41));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_42));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_43));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_44));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_45));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_46));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_48));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_49));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_50));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_51));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_52));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_53));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_54));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_55));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_56));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_57));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_58));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_59));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_60));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_61));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_62));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_63));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_64));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_65));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_66));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_67));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_68));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_69));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_70));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_71));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_72));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_73));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_74));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_75));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_76));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_77));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_78));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_79));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_80));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_81));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_82));
        this.stickerList.add(Integer.valueOf(R.mipmap.heart_83));
    }

    /**
     * Appends the fifth category. The numbering skips one value.
     */
    private void addStrokeStickers() {
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_1));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_2));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_3));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_4));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_5));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_6));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_7));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_9));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_10));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_11));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_12));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_13));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_14));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_15));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_16));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_17));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_18));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_19));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_20));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_21));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_22));
        this.stickerList.add(Integer.valueOf(R.mipmap.stroke_23));
    }

    /**
     * Creates the interstitial with the placement id from string resources and starts the first
     * load. A failed load is ignored, so showInterstitialAd then does nothing until a later load
     * succeeds.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.inter_fb));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a fresh ad once the shown one is closed, so that the next save or
                // crop has one ready.
                NameArtActivity.this.interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Shows the ad only when one has finished loading. Otherwise the call returns and the save or
     * crop flow goes on without an ad.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Builds a new full-screen dialog on each call, with a grid of stickers and five category
     * buttons. It opens on the first category. Picking a sticker adds it to stickerFrame, makes it
     * current and closes the dialog.
     */
    public void showStickerDialog() {
        final GridView gridView;
        // A translucent full-screen theme, so the screen behind stays visible around the dialog's
        // layout.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.sticker_dialog);
        // Only the dialog's layout shows over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the dialog's content closes it the same way the back arrow does.
        dialog.setCanceledOnTouchOutside(true);
        ImageView iv_back = (ImageView) dialog.findViewById(R.id.back_dialog);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView button1 = (ImageView) dialog.findViewById(R.id.c1);
        final ImageView button2 = (ImageView) dialog.findViewById(R.id.c2);
        final ImageView button3 = (ImageView) dialog.findViewById(R.id.c3);
        final ImageView button4 = (ImageView) dialog.findViewById(R.id.c4);
        final ImageView button5 = (ImageView) dialog.findViewById(R.id.c5);
        // Starts with a new list each time the dialog opens, so stickers from an earlier dialog
        // never show up again.
        NameArtActivity.this.stickerList = new ArrayList();
        gridView = (GridView) dialog.findViewById(R.id.gridStickerList);
        // The list is filled before the adapter is built, so the grid shows the first category at
        // once.
        NameArtActivity.this.addBdStickers();
        NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
        gridView.setAdapter(NameArtActivity.this.sadapter);
        // Each category button empties the shared list, fills it with one category and sets a new
        // adapter on the grid. The five handlers differ only in which add method they call.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.stickerList.clear();
                NameArtActivity.this.addBdStickers();
                NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
                gridView.setAdapter(NameArtActivity.this.sadapter);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.stickerList.clear();
                NameArtActivity.this.addDotStickers();
                NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
                gridView.setAdapter(NameArtActivity.this.sadapter);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.stickerList.clear();
                NameArtActivity.this.addFeatherStickers();
                NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
                gridView.setAdapter(NameArtActivity.this.sadapter);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.stickerList.clear();
                NameArtActivity.this.addHeartStickers();
                NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
                gridView.setAdapter(NameArtActivity.this.sadapter);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameArtActivity.this.stickerList.clear();
                NameArtActivity.this.addStrokeStickers();
                NameArtActivity.this.sadapter = new StickerAdapter(NameArtActivity.this.getApplicationContext(), NameArtActivity.this.stickerList);
                gridView.setAdapter(NameArtActivity.this.sadapter);
            }
        });
        // Adds one sticker per tap. The position is read from stickerList, so it must be the list
        // the current adapter was built from.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final StickerView2 sticker = new StickerView2(NameArtActivity.this);
                // Unboxes the Integer resource id kept in the list.
                NameArtActivity.this.stickerId = NameArtActivity.this.stickerList.get(position);
                sticker.setImageResource(NameArtActivity.this.stickerId);
                // The callbacks mirror those of the text views, but act on currentSticker instead
                // of currentText.
                sticker.setOperationListener(new StickerView2.StickerOperationListener() {
                    @Override
                    public void onDelete() {
                        NameArtActivity.this.stickerViews.remove(sticker);
                        NameArtActivity.this.stickerFrame.removeView(sticker);
                    }

                    @Override
                    public void onUpdate(StickerView2 stickerView) {
                        // currentSticker is set when this sticker is added, so it is not null by
                        // the time a callback runs.
                        NameArtActivity.this.currentSticker.setInEdit(false);
                        NameArtActivity.this.currentSticker = stickerView;
                        NameArtActivity.this.currentSticker.setInEdit(true);
                    }

                    @Override
                    public void onTopRequested(StickerView2 stickerView) {
                        // Reorders stickerViews only, as the text-view handler does. For example,
                        // [a, b, c] with a request for b becomes [a, c, b].
                        int index = NameArtActivity.this.stickerViews.indexOf(stickerView);
                        if (index != NameArtActivity.this.stickerViews.size() - 1) {
                            StickerView2 sticker = (StickerView2) NameArtActivity.this.stickerViews.remove(index);
                            NameArtActivity.this.stickerViews.add(NameArtActivity.this.stickerViews.size(), sticker);
                        }
                    }
                });
                // These MATCH_PARENT params with center gravity are the ones addView applies, so
                // the sticker view takes the frame's full size.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                NameArtActivity.this.stickerFrame.addView(sticker, params);
                // The sticker is added to the frame and to the tracking list together; the delete
                // callback undoes both.
                NameArtActivity.this.stickerViews.add(sticker);
                // Takes the edit state from any older sticker and gives it to this one.
                NameArtActivity.this.setActiveSticker(sticker);
                // The list is emptied after the id has been read. The next time the dialog opens,
                // it builds a new list.
                NameArtActivity.this.stickerList.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Each request code matches a call in this class: 2 is the image picker, 110 the save
            // screen, 111 the crop screen and 123 the text screen.
            switch (requestCode) {
                case 2:
                    // The picker returns the chosen image as a content URI, which LoadImageTask
                    // turns back into a file path.
                    this.imageUri = data.getData();
                    try {
                        // Decoding runs on AsyncTask's worker thread. The result reaches
                        // onImageDecoded on the UI thread, which then opens the crop screen.
                        new LoadImageTask(true).execute(new String[]{this.imageUri.toString()});
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 110:
                    // Passes RESULT_OK on to whatever started this screen, then closes it, so the
                    // caller sees a finished save.
                    setResult(RESULT_OK);
                    finish();
                    return;
                case 111:
                    // Shows whatever galleryBitmap holds now that the crop screen has returned.
                    this.galleryImage.setImageBitmap(galleryBitmap);
                    return;
                case 123:
                    // Builds the new text view the same way as initViews does, with the same
                    // delete, update and bring-to-top callbacks. The flag is reset first so the
                    // same artBitmap can't be added twice.
                    if (newTextReady) {
                        newTextReady = false;
                        final StickerView textView = new StickerView(this);
                        textView.setBitmap(SelectArtActivity.artBitmap);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        this.stickerFrame.addView(textView, params);
                        this.stickerViews.add(textView);
                        textView.setInEdit(true);
                        setActiveText(textView);
                        textView.setOperationListener(new StickerView.StickerListener() {
                            @Override
                            public void onDelete() {
                                NameArtActivity.this.stickerViews.remove(textView);
                                NameArtActivity.this.stickerFrame.removeView(textView);
                            }

                            @Override
                            public void onUpdate(StickerView stickerView) {
                                NameArtActivity.this.currentText.setInEdit(false);
                                NameArtActivity.this.currentText = stickerView;
                                NameArtActivity.this.currentText.setInEdit(true);
                            }

                            @Override
                            public void onTopRequested(StickerView stickerView) {
                                int index = NameArtActivity.this.stickerViews.indexOf(stickerView);
                                if (index != NameArtActivity.this.stickerViews.size() - 1) {
                                    stickerView = (StickerView) NameArtActivity.this.stickerViews.remove(index);
                                    NameArtActivity.this.stickerViews.add(NameArtActivity.this.stickerViews.size(), stickerView);
                                }
                            }
                        });
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the static references to the photo and the text art so those bitmaps can be
        // reclaimed, then closes the editor.
        galleryBitmap = null;
        SelectArtActivity.artBitmap = null;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                // Closes the screen without clearing the static bitmaps, unlike onBackPressed.
                finish();
                return;
            case R.id.ivSave:
                // Takes all views out of edit mode before any capture, including when only a
                // permission request follows.
                this.deselectListener.notifyChange();
                // From Android M on, storage permission is granted at run time and has to be
                // checked. On older versions it was granted at install, so the save goes ahead
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveArt();
                        return;
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Only asks for the permission, with request code 1. Nothing is saved on
                        // this tap.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    } else {
                        return;
                    }
                }
                saveArt();
                return;
            case R.id.tbackground:
                // Flips the visibility of the background list and records the new state in the
                // static flag.
                if (backgroundHidden) {
                    this.backgroundList.setVisibility(View.VISIBLE);
                    backgroundHidden = false;
                    return;
                }
                this.backgroundList.setVisibility(View.GONE);
                backgroundHidden = true;
                return;
            case R.id.tcolor:
                // Opens a color picker that starts at selectedColor and uses the flower wheel at
                // density 12. The live selection listener does nothing, so only the OK button
                // applies a color.
                ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(selectedColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                        // Stores the color for the next picker, then tints the photo or background
                        // with it. ImageView.setColorFilter(int) uses SRC_ATOP, so opaque pixels
                        // take the color and transparent pixels stay transparent.
                        NameArtActivity.selectedColor = color;
                        NameArtActivity.this.galleryImage.setColorFilter(NameArtActivity.selectedColor);
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();
                return;
            case R.id.tgallery:
                // Reading the gallery needs storage read permission from Android M on. Without it,
                // this tap only sends the request, with code 1, and opens no picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        pickFromGallery();
                        return;
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        return;
                    } else {
                        return;
                    }
                }
                pickFromGallery();
                return;
            case R.id.ttext:
                // The text screen returns as request 123, where the new text view is built from
                // SelectArtActivity.artBitmap.
                startActivityForResult(new Intent(this, SelectArtActivity.class), 123);
                return;
            case R.id.tsticker:
                openStickers();
                // Hides the background list while the sticker dialog is open. backgroundHidden is
                // not changed here.
                this.backgroundList.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views. The ad starts loading first
        // so it has time to finish before the first save.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_art);
        loadInterstitialAd();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes a picked image on AsyncTask's worker thread and hands the bitmap to the UI thread,
     * which stores it and opens the crop screen.
     */
    class LoadImageTask extends AsyncTask<String, Object, Bitmap> {
        /**
         * Set from the constructor argument. The picker path passes true.
         */
        public boolean fromGallery;

        public LoadImageTask(boolean isNewPhoto) {
            this.fromGallery = isNewPhoto;
        }

        /**
         * Turns a content URI into a file path through the MediaStore "_data" column. When the
         * resolver returns no cursor, no row or no such column, the URI's own path is used instead.
         */
        private String resolveFilePath(String filePath) {
            // The string is the content URI from the picker, turned back into a Uri here.
            Uri uri = Uri.parse(filePath);
            // A null projection asks for every column, so "_data" can be looked up by name below.
            Cursor cursor = NameArtActivity.this.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return uri.getPath();
            }
            try {
                int column = cursor.getColumnIndex("_data");
                // The file path is read only when the column exists and a first row can be moved
                // to; otherwise the URI's own path is returned. finally closes the cursor on both
                // paths.
                return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : uri.getPath();
            } finally {
                cursor.close();
            }
        }

        /**
         * Decodes the picked image no larger than 1440x2048, keeping its aspect ratio, then turns
         * it upright from its EXIF orientation. An image already within both limits keeps its
         * size; nothing is scaled up. Returns null when the image can't be decoded or held.
         */
        public Bitmap decodeScaledBitmap(String filePath) {
            // Both decoding and ExifInterface need a file path, not a content URI.
            String selFile = resolveFilePath(filePath);
            Log.e("FILE_PATH", selFile);
            BitmapFactory.Options fileOptions = new BitmapFactory.Options();
            fileOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns null. So req stays null if the full decode below throws.
            Bitmap req = BitmapFactory.decodeFile(selFile, fileOptions);
            int imageHeightInDP = fileOptions.outHeight;
            int imageWidthInDP = fileOptions.outWidth;
            // Width over height. For example, 3000x4000 gives 0.75, compared below against
            // 1440/2048 = 0.703125.
            float ratio = (float) imageWidthInDP / imageHeightInDP;
            // Fit the image within 1440x2048 while keeping its aspect ratio
            if (imageHeightInDP > 2048.0f || imageWidthInDP > 1440.0f) {
                float newdims;
                // A narrower image than the limit box is bound by height. For example, 1000x3000
                // has a ratio of 0.333, so the factor is 2048/3000 = 0.6827 and the target is
                // (int)(1000 * 0.6827) = 682 by 2048.
                if (ratio < ((float) 1440) / ((float) 2048)) {
                    newdims = 2048.0f / imageHeightInDP;
                    imageHeightInDP = 2048;
                    imageWidthInDP = (int) (imageWidthInDP * newdims);
                } else if (ratio > ((float) 1440) / ((float) 2048)) {
                    newdims = 1440.0f / imageWidthInDP;
                    imageWidthInDP = 1440;
                    imageHeightInDP = (int) (imageHeightInDP * newdims);
                } else {
                    imageHeightInDP = 2048;
                    imageWidthInDP = 1440;
                }
            }
            // The bounds and the target size go to ImageUtils.calculateInSampleSize, and its
            // result becomes inSampleSize. BitmapFactory uses that value as a power-of-two
            // subsampling step, so the decoded image comes out near or above the target size.
            fileOptions.inSampleSize = ImageUtils.calculateInSampleSize(fileOptions, imageWidthInDP, imageHeightInDP);
            // The next decode must produce pixels, so the bounds-only mode is switched off. A 16
            // KB scratch buffer is handed to the decoder.
            fileOptions.inJustDecodeBounds = false;
            fileOptions.inDither = false;
            fileOptions.inPurgeable = true;
            fileOptions.inInputShareable = true;
            fileOptions.inTempStorage = new byte[16384];
            try {
                // An OutOfMemoryError here is caught and printed, leaving req null, so the method
                // returns null below.
                req = BitmapFactory.decodeFile(selFile, fileOptions);
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
            }
            if (req == null) {
                return null;
            }
            Bitmap newBitmap = null;
            try {
                // The output bitmap has the exact target size at 4 bytes per pixel. For example,
                // 1440x1920 takes about 11 MB, and a failed allocation returns null.
                newBitmap = Bitmap.createBitmap(imageWidthInDP, imageHeightInDP, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
            // After a full decode, outWidth and outHeight hold the decoded size, not the file's
            // size. The ratios therefore scale the decoded bitmap straight to the target size.
            float ratioX = ((float) imageWidthInDP) / ((float) fileOptions.outWidth);
            float ratioY = ((float) imageHeightInDP) / ((float) fileOptions.outHeight);
            float middleX = imageWidthInDP / 2.0f;
            float middleY = imageHeightInDP / 2.0f;
            Matrix scaleMatrix = new Matrix();
            // Scales around the output center. With a 1440x1920 target and a 1500x2000 decode,
            // both ratios are 0.96 and the bitmap is drawn at (-30, -40). The left edge then maps
            // to 720 + (-30 - 720) * 0.96 = 0, so the image fills the output exactly.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas c = new Canvas(newBitmap);
            c.setMatrix(scaleMatrix);
            // Bitmap filtering gives smoother scaling.
            c.drawBitmap(req, middleX - ((float) (req.getWidth() / 2)), middleY - ((float) (req.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                ExifInterface exif = new ExifInterface(selFile);
                // A missing tag reads as undefined. Like any value other than the three rotations
                // below, it leaves the identity matrix, so the image keeps its stored orientation.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                // These are the EXIF values for images that need a 90, 180 or 270 degree
                // clockwise turn to display upright. A quarter turn swaps the output sides, so a
                // 1440x1920 result comes back as 1920x1440.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90.0f);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180.0f);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270.0f);
                    Log.d("EXIF", "Exif: " + orientation);
                }
                // Makes a rotated copy with filtering on. With the identity matrix the copy has
                // the same size and orientation. An IOException from ExifInterface skips the
                // rotation and returns the unrotated bitmap.
                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return newBitmap;
        }

        @Override
        protected Bitmap doInBackground(String... uris) {
            return decodeInBackground(uris);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onImageDecoded(result);
        }

        /**
         * Decodes only the first argument. An empty array would throw
         * ArrayIndexOutOfBoundsException.
         */
        protected Bitmap decodeInBackground(String... selFiles) {
            return decodeScaledBitmap(selFiles[0]);
        }

        /**
         * Runs on the UI thread. The decoded image is handed over through the static
         * galleryBitmap. The crop screen is then opened with request 111, and an ad is shown after
         * it starts. An image that could not be decoded opens no crop screen; a message says so.
         */
        protected void onImageDecoded(Bitmap loadedImage) {
            super.onPostExecute(loadedImage);
            if (loadedImage == null) {
                Toast.makeText(NameArtActivity.this, "Could not open this image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored in the static field before the crop screen starts, so that screen and
            // onActivityResult's request 111 branch can reach it.
            NameArtActivity.galleryBitmap = loadedImage;
            // Reads the "isHair" preference, which is false when unset. Both branches put "hair" =
            // false in the intent, start the crop screen with request 111 and show an ad.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NameArtActivity.this.getApplicationContext());
            Intent gotoCrop = new Intent(NameArtActivity.this, CropActivity.class);
            if (prefs.getBoolean("isHair", false)) {
                gotoCrop.putExtra("hair", false);
                NameArtActivity.this.startActivityForResult(gotoCrop, 111);
                NameArtActivity.this.showInterstitialAd();
                return;
            }
            gotoCrop.putExtra("hair", false);
            NameArtActivity.this.startActivityForResult(gotoCrop, 111);
            NameArtActivity.this.showInterstitialAd();
        }
    }
}
