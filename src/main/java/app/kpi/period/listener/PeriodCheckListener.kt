/*
 * Callbacks for one period being selected or deselected.
 */
package app.kpi.period.listener

import co.evnero.bosscompany.data.response.NorsaTec

interface PeriodCheckListener {
    fun onPeriodSelected(p: NorsaTec)
    fun onPeriodDeselected(p: NorsaTec)
}
