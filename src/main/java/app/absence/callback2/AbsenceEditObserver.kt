/*
 * Reacts to the result of an absence status update on the detail screen. It logs the response as
 * JSON, hides the loading overlay, then either shows an error dialog or shows the success text as
 * a toast and closes the activity. The resource's error message is checked before the
 * StatusResponse error string. If the data is null and there is no resource error, nothing further
 * happens.
 */
package app.absence.callback2

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import app.network.api.Resource
import app.util.AppLogger
import app.network.api.setGone

class AbsenceEditObserver<T>(
    private val activity: AbsenceDetailActivity
) : Observer<T> {

    override fun onChanged(response: T) {
        val data = response as Resource<StatusResponse>
        // Inside apply, tag, absenceRequestNo, gson and this all refer to the detail activity.
        activity.apply {
            AppLogger.log(
                StringBuilder().append(tag)
                        .append(" Edit absenceRequestNo ")
                        .append(absenceRequestNo)
                        .append(" statusResponse() ")
                    .append(gson.toJson(data.data)).toString()
            )

            val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            loadingLayout.setGone()
            val errorMessage = data.getErrorMessage()
            if (errorMessage != null) {
                // error
                val errorMsg = data.getErrorMessage() ?: ""
                val inAppErrorDialog = AlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMsg)
                    .setCancelable(true)
                inAppErrorDialog.apply {
                    setPositiveButton(activity.getString(R.string.close), null)
                    create().show()
                }
            } else {
                val statusUnit = data.data
                if (statusUnit != null) {
                    // Only an empty error string counts as success; a non-empty one is displayed
                    // in the dialog.
                    if ((statusUnit.error as String) != "") {
                        // error
                        val errorMsg = statusUnit.error ?: ""
                        val inAppErrorDialog = AlertDialogBuilder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(errorMsg)
                            .setCancelable(true)
                        inAppErrorDialog.apply {
                            setPositiveButton(activity.getString(R.string.close), null)
                            create().show()
                        }
                    } else {
                        Toast.makeText(this, statusUnit.success, Toast.LENGTH_SHORT)
                            .show()
                        // The activity finishes only after a successful update, so on any error
                        // the user stays on the detail screen.
                        this.finish()
                    }
                }
            }
        }
    }

}
