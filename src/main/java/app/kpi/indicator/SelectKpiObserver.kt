/*
 * Resets the fragment's multi-select state when false is observed: the selection is cleared, the
 * list gets a fresh adapter, and edit mode is turned off. Null and true are ignored.
 */
package app.kpi.indicator

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

class SelectKpiObserver(private val owner: KpiIndicatorFragment) : Observer<Boolean> {
    override fun onChanged(state: Boolean?) {
        if (state == false) {
            owner.hasSelection = false
            owner.selectedKpiNos.clear()

            owner.adapter = owner.createAdapter(owner.kpiIndicators)

            val recyclerView = owner.requireView().findViewById<RecyclerView>(R.id.kpiIndicatorRv)
            recyclerView.adapter = owner.adapter

            owner.listener.setEditMode(owner.hasSelection, 0)
        }
    }
}
