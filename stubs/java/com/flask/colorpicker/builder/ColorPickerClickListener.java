/*
 * Stand-in for the outside colour picker library, which no registry here serves: the listener of the
 * picker's positive button, handed the picked colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
