/*
 * Fills the auto-generate spinner of KpiIndicatorDialog from a Resource sent by the view model. It
 * hides the loading overlay and shows any error in an alert. Otherwise it rebuilds the fragment's
 * list and adapter, restores the stored selection and installs AutoGenerateSelectionListener.
 */
package app.kpi.indicator

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.ui.filter.KpiAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAutoGenerate

class AutoGenerateObserver<T>(val fragment: KpiIndicatorDialog) : Observer<T> {
    override fun onChanged(value: T?) {
        // The cast is unchecked, so the observed LiveData must emit Resource values that hold
        // KpiAutoGenerate collections.
        val resource = value as Resource<Collection<KpiAutoGenerate>>?

        fragment.loadingRl.visibility = View.GONE

        // The overlay is hidden before this check, so a null emission still ends the loading
        // state.
        if (resource == null) {
            return
        }

        // An error shows an alert and returns before the spinner is touched, so the spinner keeps
        // its current adapter.
        resource.errorMessage?.let { errorMessage ->
            fragment.requireContext().run {
                AlertDialog.Builder(this).run {
                    setTitle(getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)
                    setPositiveButton(getString(R.string.close), null)
                    show()
                }
            }

            return
        }

        // Update data
        resource.data!!.let {
            fragment.autoGenerates = ArrayList(it)
            // A placeholder row goes in at index 0, so three fetched entries give four rows.
            val emptyItem = KpiAutoGenerate("", "Optional")
            fragment.autoGenerates.add(0, emptyItem)
            val adapter = KpiAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                fragment.autoGenerates
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.targetKpiAutoGenereteSpinner.adapter = adapter
                // Selects the row whose number equals the fragment's stored one; if none match,
                // the spinner stays on its first row.
                fragment.autoGenerates.forEachIndexed { idx: Int, autoGenerate: KpiAutoGenerate ->
                    if (autoGenerate.kpiAutoGenerateNo == fragment.kpiAutoGenerateNo) {
                        fragment.targetKpiAutoGenereteSpinner.setSelection(idx)
                        Log.d("targetKpiAuto", autoGenerate.kpiAutoGenerateName.toString())
                    }
                }
            fragment.targetKpiAutoGenereteSpinner.onItemSelectedListener =
                    AutoGenerateSelectionListener(this, adapter);
        }
    }
}
