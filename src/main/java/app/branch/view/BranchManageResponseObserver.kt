/*
 * Reacts to the save result of BranchManageActivity. It hides the loading overlay, logs the
 * payload as JSON and rejects empty or failed resources. For a StatusResponse it then shows either
 * an error dialog or a success dialog, and the success dialog is wired to a
 * BranchManageCloseListener on this observer.
 */
package app.branch.view

import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.branch.BranchManageActivity

import com.google.gson.Gson

class BranchManageResponseObserver(val activity: BranchManageActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // The payload is logged before any check, so rejected and null payloads are logged too.
        com.orhanobut.logger.Logger.d("BranchManageActivity addBranchResponse() ${Gson().toJson(resource.data)}")

        val goodResponse = resource
                .takeIf {
                    (it.data != null || it.message != null)
                }
                ?.takeIf {
                    // An error message shows its own dialog and stops here, before the payload is
                    // inspected.
                    it.errorMessage?.also { message ->
                        AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.request_error))
                                .setMessage(message)
                                .setCancelable(true)
                                .setPositiveButton(activity.getString(R.string.close), null)
                                .create().show()
                    } == null
                } ?: return

        when (val data = goodResponse.data) {
            is StatusResponse -> {
                val closeCommand = BranchManageCloseListener(this)
                // Any error other than an empty one, null included, shows the error dialog, and a
                // null error falls back to the generic message. Only an empty error leads to the
                // success dialog.
                if(data.error != "") AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(data.error ?: activity.getString(R.string.dialog_something_wrong))
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create().show()
                else
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.success))
                        setMessage(data.success ?: activity.getString(R.string.branch_saved))
                        // Not cancelable, so back presses and outside taps do not dismiss it. Its
                        // button carries the close listener.
                        setCancelable(false)
                        setPositiveButton(activity.getString(R.string.close),
                                SuccessDialogListener(activity, R.string.success,
                                        data.success ?: activity.getString(R.string.branch_saved), closeCommand)
                        )
                        create().show()
                    }
            }
            else -> {}
        }
    }
}
