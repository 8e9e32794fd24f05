package app.core.ui.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The period chart's x axis: one label under each bar group, the label of a group drawn once even
 * where the axis would repeat it.
 */
class GroupedXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
    override fun renderAxisLabels(canvas: Canvas, count: Int) {
        var last: String? = null
        for (i in 0 until count) {
            val label = xAxis.valueFormatter.getFormattedValue(i.toFloat())
            if (label != last) drawLabel(canvas, label, transformer.pixelX(i.toFloat()), viewPortHandler.contentRect.bottom + paint.textSize)
            last = label
        }
    }
}
