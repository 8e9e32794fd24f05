/*
 * Copies the number of the selected spinner entry into the dialog's kpiAutoGenerateNo, the value
 * the save button sends; selecting nothing leaves it unchanged.
 */
package app.kpi.indicator

import android.util.Log
import android.view.View
import android.widget.AdapterView
import app.ui.filter.KpiAdapter

class AutoGenerateSelectionListener constructor(
    private val observer: AutoGenerateObserver<*>,
    private val adapter: KpiAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        observer.run {
            // Throws if the adapter has no item at this position or the item's number is null.
            fragment.kpiAutoGenerateNo = adapter.getItem(position)!!.kpiAutoGenerateNo!!
            Log.d("targetKpiAuto",fragment.kpiAutoGenerateNo.toString())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
