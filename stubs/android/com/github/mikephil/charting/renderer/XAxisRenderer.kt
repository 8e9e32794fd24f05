// Stand-in for MPAndroidChart (not served here): draws the x axis labels under the bars.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class XAxisRenderer(
    protected val viewPortHandler: ViewPortHandler,
    protected val xAxis: XAxis,
    protected val transformer: Transformer
) {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 24f }

    open fun renderAxisLabels(canvas: Canvas, count: Int) {
        if (!xAxis.isEnabled) return
        for (i in 0 until count) drawLabel(canvas, xAxis.valueFormatter.getFormattedValue(i.toFloat()), transformer.pixelX(i.toFloat()),
            viewPortHandler.contentRect.bottom + paint.textSize)
    }

    protected open fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float) = canvas.drawText(text, x, y, paint)
}
