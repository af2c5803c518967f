/*
 * Reads and replaces the static NameArtActivity.galleryBitmap rather than passing a bitmap through
 * the intent, so the editor must set it before starting this screen.
 */
package selrirel.fontstudio.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import selrirel.fontstudio.CropView;
import selrirel.fontstudio.R;

/**
 * Crops NameArtActivity.galleryBitmap to the rectangle the user sets. Crop writes the part back
 * there and returns RESULT_OK; back leaves the photo as it was.
 */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        final CropView cropView = (CropView) findViewById(R.id.crop_view);
        cropView.setBitmap(NameArtActivity.galleryBitmap);
        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCropRect is already clipped to the bitmap, so the region handed to
                // createBitmap lies inside it.
                Rect crop = cropView.getCropRect();
                NameArtActivity.galleryBitmap = Bitmap.createBitmap(NameArtActivity.galleryBitmap,
                        crop.left, crop.top, crop.width(), crop.height());
                // The caller learns of the new bitmap only through this result; backing out leaves
                // the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
