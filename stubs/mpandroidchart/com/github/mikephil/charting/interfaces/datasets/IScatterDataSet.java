// Stand-in for MPAndroidChart's scatter data set interface, written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet extends IDataSet {
}
