// Stand-in for MPAndroidChart (not served here): the chart data the cash-flow statistics build.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class Entry(val x: Float, val y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

class PieEntry(val value: Float, val label: String?) : Entry(0f, value)

open class DataSet<T : Entry>(val entries: List<T>, val label: String?) {
    var colors: List<Int> = listOf(Color.GRAY)
    var valueTextColor = Color.BLACK
    var valueFormatter: ValueFormatter = ValueFormatter()

    fun setColor(color: Int) { colors = listOf(color) }

    fun color(index: Int) = colors[index % colors.size]
}

class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label)

class PieDataSet(entries: List<PieEntry>, label: String?) : DataSet<PieEntry>(entries, label) {
    var sliceSpace = 0f
}

open class ChartData<S : DataSet<*>>(val dataSets: List<S>)

class BarData(dataSets: List<BarDataSet>) : ChartData<BarDataSet>(dataSets)

class LineDataSet(entries: List<Entry>, label: String?) : DataSet<Entry>(entries, label) {
    var circleRadius = 4f
    var formLineWidth = 1f
    var fillDrawable: android.graphics.drawable.Drawable? = null
    var circleColor = Color.GRAY
        private set
    var drawCircleHole = true
        private set
    var drawFilled = false
        private set

    var color: Int
        @JvmName("lineColor") get() = colors.first()
        @JvmName("lineColor") set(value) = setColor(value)

    fun setCircleColor(color: Int) { circleColor = color }
    @JvmName("valueTextColor")
    fun setValueTextColor(color: Int) { valueTextColor = color }
    fun setDrawCircleHole(enabled: Boolean) { drawCircleHole = enabled }
    fun setDrawFilled(enabled: Boolean) { drawFilled = enabled }
    @JvmName("valueFormatter")
    fun setValueFormatter(formatter: ValueFormatter) { valueFormatter = formatter }
}

class LineData(dataSet: LineDataSet) : ChartData<LineDataSet>(listOf(dataSet))

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
