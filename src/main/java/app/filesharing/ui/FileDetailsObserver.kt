/*
 * Handles a file-details result delivered to FileActivity: it hides the loading overlay, then
 * either shows the error message in a dialog or stores the details on the activity and asks it to
 * render them.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.FileActivity

class FileDetailsObserver<Detail>(val activity: FileActivity) : Observer<Detail> {
    override fun onChanged(value: Detail) {
        // The cast is unchecked for FileDetails: at runtime only the Resource class is checked,
        // and a null value skips all handling below.
        val response = value as Resource<FileDetails>?
        val loadingView = activity.findViewById(R.id.loadingRl) as RelativeLayout
        // Runs before the null check, so the overlay is hidden even for a null or empty result.
        loadingView.setGone()
        response?.let { event ->

            if (event.data == null && event.message == null) {
                // An event with neither data nor message is dropped without any message.
                return@let
            } else {
                if (event.getErrorMessage() != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))

                    val message: String = event.getErrorMessage()!!
                    builder.setMessage(message)
                    builder.setCancelable(true)

                    builder.setPositiveButton(
                        activity.getString(R.string.close), null
                    )

                    val alert: AlertDialog = builder.create()
                    alert.show()
                } else {
                    // The details are stored before showFileDetails is called, so the activity's
                    // field already holds them while it renders.
                    activity.fileDetails = event.data!!
                    activity.showFileDetails(event.data!!)
                }
            }

        }
    }
}
