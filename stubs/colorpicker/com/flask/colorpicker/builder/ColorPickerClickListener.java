// Stand-in for the colour picker's button listener, written from this app's calls: gets the chosen colour when the dialog's button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
