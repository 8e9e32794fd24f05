// Stand-in for MPAndroidChart (not served here): value labels of the charts.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = DecimalFormat("#,##0.##").format(value)

    open fun getAxisLabel(value: Float, axis: com.github.mikephil.charting.components.AxisBase): String = getFormattedValue(value)
}

/** Large values shortened: 1500 as "1.5k", 2000000 as "2m". */
class LargeValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var v = value.toDouble()
        var i = 0
        val suffixes = arrayOf("", "k", "m", "b", "t")
        while (Math.abs(v) >= 1000 && i < suffixes.size - 1) {
            v /= 1000
            i++
        }
        return DecimalFormat("###.#").format(v) + suffixes[i]
    }
}
