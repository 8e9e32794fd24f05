// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: whether its grid lines, labels and line are drawn. */
public class AxisBase extends ComponentBase {
    private boolean gridLines = true;
    private boolean labels = true;
    private boolean axisLine = true;

    private int textColor = 0xff000000, gridColor = 0xffcccccc, axisLineColor = 0xff888888;

    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setDrawGridLines(boolean draw) { gridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return gridLines; }
    public void setDrawLabels(boolean draw) { labels = draw; }
    public boolean isDrawLabelsEnabled() { return labels; }
    public void setDrawAxisLine(boolean draw) { axisLine = draw; }
    public boolean isDrawAxisLineEnabled() { return axisLine; }

    private ValueFormatter valueFormatter;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private float granularity = 0f;
    private int labelCount = 6;
    private boolean centerAxisLabels;
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Gives null until a formatter is set, unlike MPAndroidChart, which falls back to a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setGranularity(float value) { granularity = value; }
    public float getGranularity() { return granularity; }
    /**
     * Any count is stored, while MPAndroidChart clamps it to 2 to 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public int getLabelCount() { return labelCount; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
}
