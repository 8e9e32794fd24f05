/*
 * Reacts to a LiveData value only when it equals false. It then leaves the fragment's selection
 * state, rebuilds the adapter from kpiPeriods, reattaches it to the list and reports edit mode as
 * off.
 */
package app.norsatec.view

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

class AdapterRefreshObserver<T>(private val fragment: NorsaTecFragment) : Observer<T>{
    override fun onChanged(t: T) {
        if (t==false){
            fragment.loaded = false
            fragment.selectedNos.clear()
            fragment.adapter = fragment.createAdapter(fragment.kpiPeriods)
            fragment.requireView().findViewById<RecyclerView>(R.id.norsaTecRv).adapter = fragment.adapter
            fragment.listener.setEditMode(fragment.loaded, 1)
        }
    }
}
