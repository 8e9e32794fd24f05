/*
 * Turns a chart axis value into the period name of the statistic at that index, with each space
 * replaced by a line break.
 */
package app.kpi.growth

import co.evnero.bosscompany.data.response.KpiStatistic
import com.github.mikephil.charting.formatter.ValueFormatter

class KpiStatisticLabelFormatter(val labels: List<KpiStatistic>): ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        // Values outside the list's indexes give "0"; with three labels, 2.7 truncates to index 2.
        if (value < 0 || value >= labels.size) return "0"
        return labels[(value.toInt() % labels.size)].norsaTecName.replace(" ", "\n")
    }
}
