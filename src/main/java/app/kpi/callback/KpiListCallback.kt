/*
 * Declares a callback that hands over one loaded KpiList value.
 */
package app.kpi.callback

import co.evnero.bosscompany.data.response.KpiList

interface KpiListCallback {
    fun onKpiListLoaded(kpiList: KpiList)
}
