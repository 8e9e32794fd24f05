package app.crm.piechart.details

import com.github.mikephil.charting.formatter.ValueFormatter

class PieValueFormatter : ValueFormatter() {
    /**
     * "%.0f" rounds to a whole number, e.g. 12.6f becomes "13" and 12.4f becomes "12".
     */
    override fun getFormattedValue(value: Float): String {
        return String.format("%.0f", value)
    }
}
