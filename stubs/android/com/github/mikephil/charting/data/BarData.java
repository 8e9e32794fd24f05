// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

/** The series of a bar chart and the width of one bar (in x units). */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> sets) {
        super(toBarDataSets(sets));
    }

    private static List<BarDataSet> toBarDataSets(List<IBarDataSet> sets) {
        List<BarDataSet> out = new ArrayList<>();
        for (IBarDataSet set : sets) out.add((BarDataSet) set);
        return out;
    }

    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }

    /** The width of one group: every series' bar and the space after it, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }
}
