/*
 * Lets whoever owns the chart pager react to a tapped chart item.
 */
package app.crm.ui

import app.ui.model.CrmStatisticItem

interface ChartItemListener {
    fun onChartItemClick(item: CrmStatisticItem)
}
