// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** A series of bars. */
public interface IBarDataSet {
    List<BarEntry> getEntries();
    String getLabel();
    int getColor(int index);
}
