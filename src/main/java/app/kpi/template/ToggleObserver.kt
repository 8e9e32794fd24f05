/*
 * Leaves selection mode when the view model's extraInfo emits false: it clears the selected
 * numbers, rebuilds the adapter over the full list and notifies listener. True or null is ignored.
 */
package app.kpi.template

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

class ToggleObserver(private val fragment: KpiTemplateFragment) : Observer<Boolean> {
    override fun onChanged(boolean: Boolean?) {
        if (boolean == false) {
            fragment.selectionMode = false
            fragment.selectedTemplateNos.clear()
            fragment.adapter = fragment.createAdapter(fragment.templates)
            fragment.requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).adapter = fragment.adapter
            fragment.listener.setEditMode(
                fragment.selectionMode,
                2
            )
        }
    }
}
