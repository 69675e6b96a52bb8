// Stand-in for MPAndroidChart's ChartAnimator, written from this app's calls: handed to renderers; charts are drawn at once (no animation here).
package com.github.mikephil.charting.animation;

/**
 * This stub is empty, while MPAndroidChart's ChartAnimator keeps animation phases and runs chart
 * animations.
 */
public class ChartAnimator {
}
