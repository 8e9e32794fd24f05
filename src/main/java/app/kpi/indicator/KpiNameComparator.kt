/*
 * Orders KPI indicators by name ignoring case; both names must be non-null.
 */
package app.kpi.indicator

import co.evnero.bosscompany.data.response.KpiIndicator

object KpiNameComparator : Comparator<KpiIndicator> {
    override fun compare(first: KpiIndicator, second: KpiIndicator) =
        first.kpiIndicatorName!!.compareTo(second.kpiIndicatorName!!, true)
}
