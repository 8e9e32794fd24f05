/*
 * Reacts to the branch delete answer on BranchMapActivity. It hides the loading overlay first on
 * every answer, so the overlay never stays stuck.
 */
package app.shared.core.module.branch

import app.network.api.showDialogError
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.branch.BranchMapActivity

/** The answer to a branch's deletion: the server's error, or done and the screen closes. */
class BranchMapObserver(private val activity: BranchMapActivity) : Observer<Resource<StatusResponse>> {
    override fun onChanged(resource: Resource<StatusResponse>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val data = resource?.data
        // Only an error exactly equal to "" counts as success, so a null error is treated as a
        // failure too.
        if (data == null || data.error != "") {
            // The message comes from the server's error text, else the Resource's own message,
            // else the generic string. For example, data with error "x" shows "x".
            showDialogError(activity, data?.error ?: resource?.getErrorMessage() ?: activity.getString(R.string.dialog_something_wrong))
            return
        }
        // On success the screen stays open until Close is pressed, which finishes the activity.
        // The dialog cannot be cancelled.
        AlertDialog.Builder(activity)
            .setTitle(R.string.success)
            .setMessage(data.success ?: activity.getString(R.string.branch_deleted))
            .setCancelable(false)
            .setPositiveButton(R.string.close) { _, _ -> activity.finish() }
            .create().show()
    }
}
