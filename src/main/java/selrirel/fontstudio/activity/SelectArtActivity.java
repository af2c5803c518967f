/*
 * onCreate binds the static fields to this instance's views, replacing any from an earlier
 * instance, so the pager's pages may only reach them after onCreate has run. A watcher copies each
 * edit of inputText into artText and shadowText, and Done snapshots artContainer and raises
 * NameArtActivity.newTextReady before finishing with RESULT_OK.
 */
package selrirel.fontstudio.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrirel.fontstudio.R;
import selrirel.fontstudio.editor.CurveTextView;
import selrirel.fontstudio.editor.EditorPagerAdapter;

/**
 * The text screen: the name typed in inputText shows in artText over its shadow copy shadowText,
 * and the five pages of EditorPagerAdapter style both through these static fields. Done renders
 * artContainer into artBitmap for the editor to add as a text.
 */
public class SelectArtActivity extends AppCompatActivity {
    public static EditText inputText;
    public static TextView artText;
    public static TextView shadowText;
    public static FrameLayout artContainer;
    public static LinearLayout curveLayout;
    public static CurveTextView curveView;
    public static LinearLayout optionsLayout;
    public static Bitmap artBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_art);
        inputText = (EditText) findViewById(R.id.et_name);
        artText = (TextView) findViewById(R.id.txt_art);
        shadowText = (TextView) findViewById(R.id.txt_shadow);
        artContainer = (FrameLayout) findViewById(R.id.art_container);
        curveLayout = (LinearLayout) findViewById(R.id.ll_curve);
        // curveView is built in code with this activity as context rather than found in the
        // layout.
        curveView = new CurveTextView(this);
        optionsLayout = (LinearLayout) findViewById(R.id.ll_options);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both get the same text on every change, so the shadow always matches the art
                // text.
                artText.setText(s);
                shadowText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new EditorPagerAdapter(getSupportFragmentManager(), 5));
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap takes the container's current laid-out size, so it holds exactly what
                // the container shows now, shadow included.
                artBitmap = Bitmap.createBitmap(artContainer.getWidth(), artContainer.getHeight(), Bitmap.Config.ARGB_8888);
                artContainer.draw(new Canvas(artBitmap));
                // The flag is set before finish, so it is already up when the editor gets the
                // result.
                NameArtActivity.newTextReady = true;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
