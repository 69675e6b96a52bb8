// Stand-in for MPAndroidChart's Description, written from this app's calls: only switched off here, so nothing of it is drawn.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description.
 */
public class Description extends ComponentBase {
}
