// Stand-in for MPAndroidChart (not served here): a pie chart and a bar chart that draw their data,
// a line chart (the invoice dashboard's sales), with the members their screens call.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class Chart<D : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var description = Description()
    var legend = Legend()
    var data: D? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun clear() {
        data = null
        invalidate()
    }

    open fun notifyDataSetChanged() {}

    fun isEmpty() = data == null || data!!.dataSets.all { it.entries.isEmpty() }
}

class PieChart(context: Context, attrs: AttributeSet?) : Chart<PieData>(context, attrs) {
    var isRotationEnabled = true
    var transparentCircleRadius = 55f
    private var holeColor = Color.WHITE

    fun setHoleColor(color: Int) { holeColor = color }

    override fun onDraw(canvas: Canvas) {
        val set = data?.dataSets?.firstOrNull() ?: return
        val total = set.entries.sumOf { Math.abs(it.value).toDouble() }.toFloat()
        if (total == 0f) return
        val size = Math.min(width, height).toFloat()
        val oval = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        var angle = 0f
        set.entries.forEachIndexed { i, entry ->
            val sweep = Math.abs(entry.value) / total * 360f
            paint.color = set.color(i)
            canvas.drawArc(oval, angle, sweep - set.sliceSpace / 2, true, paint)
            angle += sweep
        }
    }
}

class BarChart(context: Context, attrs: AttributeSet?) : Chart<BarData>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val viewPortHandler = ViewPortHandler()
    private val transformers = YAxis.AxisDependency.values().associateWith { Transformer(viewPortHandler) }
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT))
    private var pinchZoom = true
    private var drawBarShadow = false
    private var drawGridBackground = true
    private var fitBars = false

    fun getTransformer(which: YAxis.AxisDependency) = transformers.getValue(which)
    fun setXAxisRenderer(renderer: XAxisRenderer) { xAxisRenderer = renderer }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    fun setFitBars(enabled: Boolean) { fitBars = enabled }

    /** Bar count and value range, for the value-to-pixel mapping. */
    override fun notifyDataSetChanged() {
        val entries = data?.dataSets?.flatMap { it.entries } ?: emptyList()
        getTransformer(YAxis.AxisDependency.LEFT).apply {
            xRange = Math.max(1f, (entries.maxOfOrNull { it.x } ?: 0f) + 1f)
            yMin = Math.min(0f, entries.minOfOrNull { it.y } ?: 0f)
            yMax = Math.max(0f, entries.maxOfOrNull { it.y } ?: 0f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        viewPortHandler.contentRect.set(0f, 0f, width.toFloat(), height * 0.9f)
        val t = getTransformer(YAxis.AxisDependency.LEFT)
        val half = viewPortHandler.contentRect.width() / t.xRange * 0.4f
        data?.dataSets?.forEach { set ->
            set.entries.forEachIndexed { i, e ->
                paint.color = set.color(i)
                canvas.drawRect(t.pixelX(e.x) - half, Math.min(t.pixelY(e.y), t.pixelY(0f)), t.pixelX(e.x) + half,
                    Math.max(t.pixelY(e.y), t.pixelY(0f)), paint)
            }
        }
        xAxisRenderer.renderAxisLabels(canvas, t.xRange.toInt())
    }
}

/** A line through the entries (in order of x), scaled to the view, with a dot on each. */
class LineChart(context: Context, attrs: AttributeSet?) : Chart<LineData>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    @set:JvmName("touchEnabled")
    var isTouchEnabled = true
    var isDoubleTapToZoomEnabled = true
    private var pinchZoom = true
    private var noDataText = ""
    private var noDataTextColor = Color.BLACK

    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setTouchEnabled(enabled: Boolean) { isTouchEnabled = enabled }
    fun setNoDataText(text: String) { noDataText = text }
    fun setNoDataTextColor(color: Int) { noDataTextColor = color }

    override fun onDraw(canvas: Canvas) {
        val set = data?.dataSets?.firstOrNull()
        if (set == null || set.entries.isEmpty()) {
            paint.color = noDataTextColor
            canvas.drawText(noDataText, 0f, height / 2f, paint)
            return
        }
        val maxX = Math.max(1f, set.entries.maxOf { it.x })
        val maxY = Math.max(1f, set.entries.maxOf { it.y })
        fun px(e: Entry) = e.x / maxX * width
        fun py(e: Entry) = height - e.y / maxY * height * 0.9f
        paint.color = set.color
        set.entries.zipWithNext { a, b -> canvas.drawLine(px(a), py(a), px(b), py(b), paint) }
        paint.color = set.circleColor
        set.entries.forEach { canvas.drawCircle(px(it), py(it), set.circleRadius, paint) }
    }
}
