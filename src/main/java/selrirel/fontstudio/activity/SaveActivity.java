/*
 * Takes what it shows from NameArtActivity's static savedBitmap and cachedPath, not from the
 * intent, so both must be set before it starts.
 */
package selrirel.fontstudio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import selrirel.fontstudio.R;

/**
 * Shows the art just saved and where it went. Done returns RESULT_OK, which closes the editor too.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.img_saved)).setImageBitmap(NameArtActivity.savedBitmap);
        ((TextView) findViewById(R.id.txt_path)).setText(NameArtActivity.cachedPath);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Done sets RESULT_OK; back leaves the default RESULT_CANCELED, which the
                // caller can tell apart.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
