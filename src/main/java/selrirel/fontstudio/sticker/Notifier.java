/*
 * Single callback for announcing that something changed.
 */
package selrirel.fontstudio.sticker;

public interface Notifier {
    public void notifyChange();
}
