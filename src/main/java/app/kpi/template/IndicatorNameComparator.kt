/*
 * Sorts indicators by name, ignoring case. Both names must be non-null, or !! throws.
 */
package app.kpi.template

import co.evnero.bosscompany.data.response.KpiIndicator

object IndicatorNameComparator : Comparator<KpiIndicator> {
    override fun compare(d1: KpiIndicator, d2: KpiIndicator): Int {
        val catName1 = d1.kpiIndicatorName!!
        val catName2 = d2.kpiIndicatorName!!
        return catName1.compareTo(catName2, true)
    }

}
