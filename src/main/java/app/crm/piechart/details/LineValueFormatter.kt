package app.crm.piechart.details

import com.github.mikephil.charting.formatter.ValueFormatter

class LineValueFormatter : ValueFormatter() {
    /**
     * "%.0f" rounds to a whole number, e.g. 3.2f becomes "3".
     */
    override fun getFormattedValue(value: Float): String {
        return String.format("%.0f", value)
    }
}
