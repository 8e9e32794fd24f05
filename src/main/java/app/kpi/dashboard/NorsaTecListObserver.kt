/*
 * Handles a period list response for the KPI manage screen. It hides the loading view, then shows
 * an error dialog if the response has an error message. Otherwise it stores the periods, and in
 * edit mode it preselects the period of the KPI list being edited.
 */
package app.kpi.dashboard

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import kotlinx.android.synthetic.main.activity_kpi_manage.*

class NorsaTecListObserver<T>(private val activity: KpiManageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<MutableList<NorsaTec>>?

        activity.loadingRl.setGone()

        // A null response, or one with neither data nor message, only hides the loader.
        if (response?.data != null || response?.message != null) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg != null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMsg)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
            } else {
                // The activity gets its own ArrayList copy of the response data.
                activity.periods = ArrayList(response.data!!)
                when (activity.action) {
                    "edit" -> {
                        // In edit mode the selection comes from the edited KPI list; a null list
                        // leaves periodNo null and the label unchanged.
                        activity.periodNo = activity.kpiList?.norsaTecNo;

                        if (activity.periodNo != null) {
                            // If no period has this number, find returns null and the label text
                            // is set to null.
                            activity.selectedKpiPeriodeTv.text = activity.periods.find { it.norsaTecNo == activity.periodNo }?.norsaTecName
                        }

                        activity.updateSaveButton()
                    }
                }
            }
        }
    }
}
