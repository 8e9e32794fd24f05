/*
 * Handles the result of adding a branch. It hides the loading overlay, logs the payload and then
 * shows at most one dialog. A failed Resource yields a cancelable error dialog. Otherwise the
 * StatusResponse error field chooses between an error dialog and a success dialog. The success
 * dialog's Close button, through SuccessDialogListener and ShowDivisionPageListener, moves the
 * pager to the division page.
 */
package app.started

import com.orhanobut.logger.Logger
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.setInvisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.started.StartedActivity
import com.google.gson.Gson

class BranchResponseObserver<T>(val activity: StartedActivity): Observer<T> {
    override fun onChanged(t: T) {
        // The unchecked cast assumes every emitted value is a Resource; any other type throws
        // ClassCastException here.
        val response = t as Resource<*>

        // The overlay is hidden before anything else, so it goes away whatever the outcome,
        // including when no dialog follows.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setInvisible()
        Logger.d("StartedActivity addBranchResponse() " + Gson().toJson(response.data))

        // This is set only when the Resource has data or a message but no error message; a
        // Resource with both null ends with no dialog at all.
        var showResponse = false

        // Only a response without an error message is handled further
        if (response.data != null || response.message != null) {
            if (response.getErrorMessage() != null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(response.getErrorMessage()!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
            } else {
                showResponse = true
            }
        }

        if (showResponse) {
            val statusResponse = response.data as StatusResponse?
            if (statusResponse != null) {

                // Only an exact empty string counts as success; a null error is not equal to ""
                // and so shows the error dialog with the generic fallback text.
                if (statusResponse.error != "") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(statusResponse.error?:activity.getString(R.string.dialog_something_wrong))
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    // This dialog is not cancelable, so the user can leave it only through Close,
                    // which passes control on to the division page.
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.success))
                        .setMessage(statusResponse.success?:activity.getString(R.string.branch_saved))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.close),SuccessDialogListener(
                            activity,R.string.success, statusResponse.success?:activity.getString(R.string.branch_saved), ShowDivisionPageListener(this)))
                        .show()
                }
            }
        }
    }
}
