/*
 * Handles the result of an image upload on the absence add screen. It hides the loading overlay,
 * then shows an error dialog if the resource has an error message or the upload returned no media
 * ID. Otherwise it shows the overlay again and submits the absence through the activity's view
 * model, using the uploaded media ID and path. Form values are read straight from the activity's
 * views when the result arrives, so they reflect whatever the user entered by then.
 */
package app.absence.callback2

import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import app.network.api.makeVisible
import app.network.api.Resource
import app.util.AppLogger
import app.network.api.setGone
import com.xw.repo.XEditText

class AbsenceAddUploadObserver<T>(
    private val activity: AbsenceAddActivity
) : Observer<T> {

    override fun onChanged(response: T) {
        // Unchecked cast: a value that is not a Resource throws ClassCastException here.
        val data = response as Resource<UploadImage>
        AppLogger.log(
            StringBuilder("AbsenceAddActivity ")
                    .append("uploadImage() ")
                .append(activity.requestHelper.toJson(data.data)).toString()
        )
        // The overlay is hidden on every result, before the branches decide whether to show an
        // error or start the next request.
        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setGone()
        val errorMessage = data.getErrorMessage()
        if (errorMessage != null) {
            // error
            val errorMsg = data.getErrorMessage()!!
            val inAppErrorDialog = AlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(errorMsg)
                .setCancelable(true)
            inAppErrorDialog.setPositiveButton(activity.getString(R.string.close), null).create().show()
        } else {
            // Null data with no error message falls through both branches and leaves the screen
            // unchanged.
            val imageStatusUnit = data.data
            if (imageStatusUnit != null) {
                val imageStatus = imageStatusUnit
                // A success without a media ID is treated as a failure and shows the no-connection
                // message rather than a server message.
                if (imageStatus.mediaID == null) {
                    // no media ID returned, so show the no-connection error
                    val unknownErrorDialog = AlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.dialog_noconnection)
                        .setCancelable(true)
                    unknownErrorDialog.setPositiveButton(activity.getString(R.string.close), null).create().show()
                } else {
                    // upload succeeded, submit the absence request
                    val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                    // The overlay is shown again because submitting the absence starts a second
                    // request.
                    loadingLayout.makeVisible()
                    val viewModel = activity.viewModel

                    // When the one-day box is checked, both times are sent as empty strings, so
                    // only the dates describe the range.
                    val fromTime = if (activity.findViewById<CheckBox>(R.id.oneDayCb).isChecked) ""
                    else activity.findViewById<TextView>(R.id.fromTimeTv).text.toString()
                    val toTime = if (activity.findViewById<CheckBox>(R.id.oneDayCb).isChecked) ""
                    else activity.findViewById<TextView>(R.id.toTimeTv).text.toString()

                    // The non-null assertion on fullMediaPath throws if the upload returned an ID
                    // but no path.
                    viewModel.submitAbsence(
                        activity.employeeNo, activity.absenceReasonNo,
                        activity.fromDate, activity.toDate,
                        fromTime,
                        toTime,
                        activity.findViewById<XEditText>(R.id.descriptionXEt).textTrimmed,
                        imageStatus.mediaID.toString(),
                        imageStatus.fullMediaPath!!
                    )
                }
            }
        }
    }
}
