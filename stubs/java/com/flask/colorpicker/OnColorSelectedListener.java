/*
 * Stand-in for the outside colour picker library, which no registry here serves: the listener that
 * hears each colour the user touches in the picker.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
