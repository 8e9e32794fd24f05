/*
 * Handles the server's answer to submitting an absence from AbsenceAddActivity. After logging the
 * data as JSON and stopping the loading view, it drops an empty resource, shows a request error in
 * a dialog, and otherwise reads StatusResponse. An error text there is shown in a dialog, while
 * success toasts the message and closes the screen.
 */
package app.absence.callback2

import android.widget.Toast
import com.orhanobut.logger.Logger
import androidx.lifecycle.Observer
import androidx.appcompat.app.AlertDialog
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import kotlinx.android.synthetic.main.activity_absence_add.*

class StatusResponseObserver(private val activity: AbsenceAddActivity) : Observer<Resource<StatusResponse>> {
    override fun onChanged(statusResponse: Resource<StatusResponse>?) {
        Logger.d("AbsenceAddActivity statusResponse() ${activity.requestHelper.toJson(statusResponse!!.data)}")

        activity.loadingRl.setGone()

        statusResponse.let { response ->
            var continueCheck = true

            when {
                response.data == null && response.message == null -> continueCheck = false
                response.getErrorMessage() != null -> {
                    val errorMessage = response.getErrorMessage()

                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(errorMessage)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()

                    continueCheck = false
                }
            }

            // Skipped after an empty resource or a request error.
            if (continueCheck) {
                val statusResponse = response.data

                statusResponse?.let {
                    // Only an empty error marks success, so the server must send an empty error on
                    // success, and the success text must then be present.
                    if (it.error != "") {
                        val errorMessage = it.error!!

                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(activity.getString(R.string.request_error))
                        builder.setMessage(errorMessage)
                        builder.setCancelable(true)
                        builder.setPositiveButton(activity.getString(R.string.close), null)
                        builder.create().show()
                    } else {
                        val successMessage = it.success!!

                        Toast.makeText(activity, successMessage, Toast.LENGTH_SHORT).show()
                        // Finishing closes the form only after success; on any error it stays
                        // open.
                        activity.finish()
                    }
                }
            }
        }
    }
}
