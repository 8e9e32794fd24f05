// Stand-in for MPAndroidChart (not served here): the chart data the cash-flow statistics build.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class Entry(val x: Float, val y: Float) {
    var data: Any? = null
}

class BarEntry(x: Float, y: Float) : Entry(x, y)

class PieEntry(val value: Float, val label: String?) : Entry(0f, value) {
    constructor(value: Float, data: Int) : this(value, null as String?) { this.data = data }
}

open class DataSet<T : Entry>(val entries: List<T>, val label: String?) {
    var colors: List<Int> = listOf(Color.GRAY)
    var valueTextColor = Color.BLACK
    var valueFormatter: ValueFormatter = ValueFormatter()
    var valueTextSize = 12f
    var isDrawValuesEnabled = true

    @JvmName("valueTextColorOf")
    fun setValueTextColor(color: Int) { valueTextColor = color }
    @JvmName("valueTextSizeOf")
    fun setValueTextSize(size: Float) { valueTextSize = size }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }

    fun setColor(color: Int) { colors = listOf(color) }

    fun color(index: Int) = colors[index % colors.size]
}

class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label)

class PieDataSet(entries: List<PieEntry>, label: String?) : DataSet<PieEntry>(entries, label) {
    var sliceSpace = 0f

    @JvmName("sliceSpaceOf")
    fun setSliceSpace(space: Float) { sliceSpace = space }
}

open class ChartData<S : DataSet<*>>(val dataSets: List<S>)

class BarData(dataSets: List<BarDataSet>) : ChartData<BarDataSet>(dataSets)

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
