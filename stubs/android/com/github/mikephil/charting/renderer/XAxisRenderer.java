// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the labels of an x axis, one under each x slot. */
public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis xAxis;
    protected final Transformer transformer;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
        paint.setTextAlign(Paint.Align.CENTER);
        // Size is fixed and the axis's text colour is ignored, unlike MPAndroidChart.
        paint.setTextSize(24f);
    }

    public void renderAxisLabels(Canvas canvas, int count) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled() || xAxis.getValueFormatter() == null) return;
        // Labels come from getFormattedValue, so an overridden getAxisLabel goes unused, unlike
        // MPAndroidChart.
        for (int i = 0; i < count; i++)
            drawLabel(canvas, xAxis.getValueFormatter().getFormattedValue(i), transformer.pixelX(i),
                viewPortHandler.getContentRect().bottom + paint.getTextSize());
    }

    protected void drawLabel(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }
}
