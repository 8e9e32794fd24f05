/*
 * Receives selection changes, long presses and single selections from the indicator adapter's
 * listeners.
 */
package kpi.select.listener

import co.evnero.bosscompany.data.response.KpiIndicator

interface KpiSelectionListener {
    fun onSelectionChanged(selectedNos: List<String>)
    fun onIndicatorLongPressed(pos: Int, i: KpiIndicator)
    fun onIndicatorSelected(i: KpiIndicator)
}
