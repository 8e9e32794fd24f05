// Stand-in for MPAndroidChart (not served here): the chart parts the cash-flow statistics call.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var text: String? = null
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = ValueFormatter()
    var granularity = 0f
    var labelCount = 6
        private set
    var drawGridLines = true
        private set
    var drawAxisLine = true
        private set

    fun setLabelCount(count: Int) { labelCount = count }
    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    var textColor = android.graphics.Color.BLACK
    var gridColor = android.graphics.Color.LTGRAY
    var axisLineColor = android.graphics.Color.GRAY
    var drawLabels = true
        private set

    fun setDrawLabels(enabled: Boolean) { drawLabels = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}
