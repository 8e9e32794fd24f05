/*
 * Every emission hides the loading layer. An emission with neither data nor message is ignored. An
 * error message from the Resource, or a non-empty error field in the reply, is shown; otherwise
 * the screen returns RESULT_OK and finishes.
 */
package app.core.main.feature.kpi.dashboard

import app.network.api.showDialogError
import android.app.Activity
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import kotlinx.android.synthetic.main.activity_kpi_manage.*

/** The reply to a new KPI: done closes the form (the dashboard reloads), else the error shows. */
class KpiCountObserver<T>(private val activity: KpiManageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<StatusResponse>?
        activity.loadingRl.setGone()
        // A null response also returns here, because both safe calls then give null.
        if (response?.data == null && response?.message == null) return
        // An empty error string counts as success, as does a null one.
        val error = response.getErrorMessage() ?: response.data?.error?.takeIf { it != "" }
        if (error != null) {
            showDialogError(activity, error)
            return
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
