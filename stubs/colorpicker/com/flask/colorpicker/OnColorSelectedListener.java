// Stand-in for the colour picker's selection listener, written from this app's calls: told each colour tapped.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
