/*
 * Stand-in for the outside colour picker library, which no registry here serves: the listener of the
 * picker's positive button, handed the picked colour.
 */
package com.c.a.a;

import android.content.DialogInterface;

public interface a {
    void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
