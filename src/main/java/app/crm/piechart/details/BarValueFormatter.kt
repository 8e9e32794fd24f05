/*
 * Renders chart values without decimals, so 12.6 is shown as 13.
 */
package app.crm.piechart.details

import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%.0f", value)
    }
}
