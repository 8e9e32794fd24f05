/*
 * A long press outside selection mode reports the row, adds its period number to the shared
 * selection and reports the updated list.
 */
package app.kpi.period.adapter

import android.view.View
import co.evnero.bosscompany.data.response.NorsaTec

class PeriodLongClickListener(
    private val adapter: NorsaTecAdapter, private val position: Int, private val period: NorsaTec
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (!adapter.selectionMode) {
            adapter.listener.onPeriodLongClicked(position, period)
            adapter.selectedPeriodNos.add(period.norsaTecNo)
            adapter.listener.onSelectionChanged(adapter.selectedPeriodNos)
        }
        // The event is always consumed, even in selection mode.
        return true
    }

}
