/*
 * Handles the result of a bulletin save request for the editor activity. Each emission is cast to
 * Resource and logged, and the loading overlay is hidden before any dialog appears. A transport
 * error message, or a non-empty error field in the CreateBulletinResponse, ends in a closable
 * error dialog. Only a clean response shows a success dialog that cannot be cancelled, and it
 * hands FinishDialogListener on through ResourceDialogListener; that listener's onClose finishes
 * the editor activity.
 */
package app.bulletin.editor

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CreateBulletinResponse
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity
import com.orhanobut.logger.Logger

class CreateBulletinObserver<T : Any?>(val activity: BulletinEditorActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast is unchecked at compile time, so any emitted value that is not a Resource
        // throws ClassCastException here.
        val response = t as Resource<*>
        Logger.d("${activity.tag} createBulletinMessageResponse ${activity.helper.toJson(response.data)}")
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        // A response that carries an error message is shown as a request error
        var isSuccess = false
        // When both data and error are null, neither branch runs: the overlay is hidden and no
        // dialog is shown.
        if (response.data != null || response.error != null) {
            if (response.errorMessage != null) {
                val message = response.errorMessage!!
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                isSuccess = true
            }
        }
        if (isSuccess) {
            // Only an empty-string error field counts as a saved bulletin. Any other value, null
            // included, becomes the dialog message, and null is shown as empty text.
            if ((response.data as CreateBulletinResponse?)?.error != "") {
                val message = (response.data as CreateBulletinResponse?)?.error ?: ""
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // setCancelable(false) means the user can only leave this dialog through the close
                // button.
                val listener = FinishDialogListener(this)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(activity.getString(R.string.bulletin_saved))
                    .setCancelable(false)
                    .setPositiveButton(
                        activity.getString(R.string.close),
                        ResourceDialogListener(
                            activity,
                            R.string.success,
                            R.string.bulletin_saved,
                            listener
                        )
                    )
                    .create()
                    .show()
            }
        }
    }
}
