/*
 * Stand-in for the outside colour picker library, which no registry here serves: its wheel types.
 * The stand-in shows a grid of colours whatever type is asked for.
 */
package com.flask.colorpicker;

/**
 * Only the enum is kept here, while the library's ColorPickerView is a View that draws the wheel.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
