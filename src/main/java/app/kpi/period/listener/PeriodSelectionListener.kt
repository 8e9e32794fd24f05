/*
 * Receives taps, long presses and changes to the selection list from the period adapter.
 */
package app.kpi.period.listener

import co.evnero.bosscompany.data.response.NorsaTec

interface PeriodSelectionListener {
    fun onSelectionChanged(selectedNos: List<String>)
    fun onPeriodClicked(p: NorsaTec)
    fun onPeriodLongClicked(position: Int, p: NorsaTec)
}
