// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** A view that draws its data, or a "no data" line when it has none. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private int noDataTextColor = 0xff000000;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Removes the data (the chart shows nothing until new data is set). */
    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * The legend and description are kept but never drawn in this stub, unlike the library, which
     * draws both.
     */
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * Only stored: this stub handles no touch, unlike the library, which highlights touched
     * values.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
