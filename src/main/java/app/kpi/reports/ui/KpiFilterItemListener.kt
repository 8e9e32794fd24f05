/*
 * Callback that KpiFilterAdapter invokes with the KpiFilter of the tapped row.
 */
package app.kpi.reports.ui

import app.ui.model.KpiFilter

interface KpiFilterItemListener {
    fun onItemClick(data: KpiFilter)
}
