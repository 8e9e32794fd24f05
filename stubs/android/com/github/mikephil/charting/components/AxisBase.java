// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

/** An axis: whether its grid lines, labels and line are drawn. */
public class AxisBase extends ComponentBase {
    private boolean gridLines = true;
    private boolean labels = true;
    private boolean axisLine = true;

    public void setDrawGridLines(boolean draw) { gridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return gridLines; }
    public void setDrawLabels(boolean draw) { labels = draw; }
    public boolean isDrawLabelsEnabled() { return labels; }
    public void setDrawAxisLine(boolean draw) { axisLine = draw; }
    public boolean isDrawAxisLineEnabled() { return axisLine; }
}
