// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars of one or more series; grouped side by side after groupBars. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    /**
     * Pinch zoom, bar shadow, grid background and fit bars are stored but never used by this stub,
     * unlike the library, which applies each.
     */
    private boolean pinchZoom = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean fitBars;
    private float extraBottomOffset;
    private float groupSpace = -1f;
    private float barSpace;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }
    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    @Override
    public void clear() {
        groupSpace = -1f;
        super.clear();
    }

    /** Lays the series of each x slot side by side, starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // fromX is ignored in this stub: the library moves each entry's x so the groups start at
        // fromX, while here only the spacings are kept for drawData.
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = data.getDataSetCount();
        float maxX = 1f;
        for (BarDataSet set : data.getDataSets())
            for (BarEntry e : set.getEntries()) maxX = Math.max(maxX, e.getX() + 1f);
        float max = axisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = 1f;
            for (BarDataSet set : data.getDataSets())
                for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        }
        // the bottom strip keeps room for the x labels
        float slot = getWidth() / maxX, h = getHeight() - extraBottomOffset - 30f;
        viewPortHandler.getContentRect().set(0f, 0f, getWidth(), h);
        leftTransformer.setXRange(maxX);
        float barWidth = groupSpace < 0 ? data.getBarWidth() : data.getBarWidth();
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor(0));
            for (BarEntry e : set.getEntries()) {
                float left = groupSpace < 0
                    ? (e.getX() + (1f - barWidth) / 2f) * slot
                    : (e.getX() + groupSpace / 2f + s * (barWidth + barSpace)) * slot;
                // Negative values get no height in this stub, unlike the library, which draws them
                // below zero.
                float top = h - Math.max(0f, e.getY()) / max * h;
                canvas.drawRect(left, top, left + barWidth * slot, h, paint);
            }
        }
        xAxisRenderer.renderAxisLabels(canvas, (int) maxX);
    }
}
