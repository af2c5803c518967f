/*
 * setOperationListener wraps a StickerOperationListener in a StickerListener for the inherited
 * overload; each wrapped call casts the StickerView it gets to StickerView2 before passing it on,
 * and onDelete passes straight through.
 */
package selrirel.fontstudio.sticker;

import android.content.Context;

/**
 * A StickerView for stickers, whose listener hears of it as a StickerView2.
 */
public class StickerView2 extends StickerView {

    public StickerView2(Context context) {
        super(context);
    }

    public void setOperationListener(final StickerOperationListener l) {
        setOperationListener(new StickerListener() {
            @Override
            public void onUpdate(StickerView view) {
                l.onUpdate((StickerView2) view);
            }

            @Override
            public void onDelete() {
                l.onDelete();
            }

            @Override
            public void onTopRequested(StickerView view) {
                l.onTopRequested((StickerView2) view);
            }
        });
    }

    public interface StickerOperationListener {
        void onUpdate(StickerView2 view);

        void onDelete();

        void onTopRequested(StickerView2 view);
    }
}
