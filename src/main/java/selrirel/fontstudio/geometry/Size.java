/*
 * Holds an integer width and height, set in the constructor and read through two getters.
 */
package selrirel.fontstudio.geometry;

public class Size {
    int width;
    int height;

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
