/*
 * Declares callbacks for an indicator being clicked or unselected.
 */
package kpi.select.listener

import co.evnero.bosscompany.data.response.KpiIndicator

interface KpiIndicatorCallback {
    fun onIndicatorClicked(i: KpiIndicator)
    fun onIndicatorUnselected(i: KpiIndicator)
}
