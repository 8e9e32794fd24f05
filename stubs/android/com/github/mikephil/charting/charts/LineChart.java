// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.List;

/** Draws each series as a line through its points, scaled to the view. */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Pinch, scale and double-tap zoom are stored, but this stub handles no gestures, unlike the
     * library.
     */
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }
    /** The room kept around the drawn lines: left, top, right, bottom. */
    private final float[] offsets = new float[4];
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        // minY starts at 0, so the y range always takes in zero in this stub, while the library
        // fits the axis to the data's own minimum.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float w = getWidth() - offsets[0] - offsets[2], h = getHeight() - offsets[1] - offsets[3];
        canvas.save();
        canvas.translate(offsets[0], offsets[1]);
        float spanX = maxX > minX ? maxX - minX : 1f, spanY = maxY > minY ? maxY - minY : 1f;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            // Points are joined by straight lines with no circles, unlike the library, which draws
            // a circle at each point by default.
            for (int i = 0; i < entries.size(); i++) {
                float x = (entries.get(i).getX() - minX) / spanX * w;
                float y = h - (entries.get(i).getY() - minY) / spanY * h;
                if (i > 0) {
                    float px = (entries.get(i - 1).getX() - minX) / spanX * w;
                    float py = h - (entries.get(i - 1).getY() - minY) / spanY * h;
                    canvas.drawLine(px, py, x, y, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize());
                    canvas.drawText(set.formatValue(entries.get(i).getY()), x, y, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getColor(0));
                }
            }
        }
        canvas.restore();
    }
}
