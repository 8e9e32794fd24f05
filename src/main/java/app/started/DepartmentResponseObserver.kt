/*
 * Handles a StatusResponse result for StartedActivity, logged as addDepartmentResponse. It first
 * hides the loading layout and logs the payload as JSON. It then shows at most one dialog. A
 * request-level error message gives a cancelable error dialog, and a non-empty error field in the
 * body gives another. An empty error field gives a non-cancelable success dialog whose close
 * button goes through SuccessDialogListener to ShowPositionPageListener.
 */
package app.started

import com.orhanobut.logger.Logger
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.started.StartedActivity
import app.core.ui.SuccessDialogListener

class DepartmentResponseObserver<T>(val activity:StartedActivity):Observer<Resource<StatusResponse>> {

    override fun onChanged(response: Resource<StatusResponse>) {

        val loadingRl=activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        Logger.d("StartedActivity addDepartmentResponse() " + Gson().toJson(response.data))

        // requestOk decides whether the body is inspected. The checks below clear it either when
        // there is nothing to read or when the request-level error dialog has already been shown.
        var requestOk = true
        // With neither data nor message there is nothing to report, so the spinner is hidden and
        // no dialog appears.
        if(response.data==null && response.message==null){
            requestOk=false
        }
        else if(response.getErrorMessage()!=null) {
            requestOk=false
            val errorMessage: String = response.getErrorMessage()!!
            AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
        }
        if (requestOk) {
            val restClient = response.data
            if (restClient != null) {
                // A null error is also not equal to "", so it takes this branch and shows the
                // dialog_something_wrong text. Only an exact empty string counts as success.
                if (restClient.error != "") {
                    val errorMessage = restClient.error ?: activity.getString( R.string.dialog_something_wrong)
                    AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(errorMessage)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .show()
                } else {
                    // A null success text falls back to department_saved.
                    val successMessage=restClient.success  ?: activity.getString( R.string.department_saved)
                    val singleListener=ShowPositionPageListener(this)
                    // The dialog is not cancelable, so the close button is the only way out, and
                    // that button is the path to the listener.
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.success))
                        .setMessage(successMessage)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.close), SuccessDialogListener(activity, R.string.success, successMessage, singleListener))
                        .show()
                }
            }
        }
    }

}
