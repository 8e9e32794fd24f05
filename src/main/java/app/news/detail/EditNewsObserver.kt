/*
 * Reacts to the result of a news save by hiding the loading overlay, then showing either a
 * request-error dialog or a non-cancellable success dialog. A result counts as succeeded only when
 * it is non-null, carries data or a message, and has no errorMessage. The ManageNewsResponse
 * inside is then checked for its own error text. Confirming success goes through
 * SuccessDialogListener to ResultConfirmListener, which returns RESULT_OK to the caller and
 * finishes the activity.
 */
package app.news.detail

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ManageNewsResponse
import co.evnero.bosscompany.module.news.NewsManageActivity
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.setGone

class EditNewsObserver(val activity: NewsManageActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Throws ClassCastException if the emitted value is neither a Resource nor null.
        val result = t as Resource<*>?

        val view: View = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        setGone(view)
        var succeeded = false
        if (result != null) {
            // With neither data nor message set, the observer stops silently after hiding the
            // overlay.
            if (result.data != null || result.message != null) {
                if (result.errorMessage == null) {
                    succeeded = true
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(result.errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                    succeeded = false
                }
            }
        }

        if (succeeded) {
            // Only an empty error string means success; a null response or a null error also
            // differs from "" and so lands in the error dialog.
            if ((result!!.data as ManageNewsResponse?)?.error != "") {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage((result.data as ManageNewsResponse?)?.error ?: "")
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                val message = (result.data as ManageNewsResponse).success ?: activity.getString(R.string.news_saved)
                val listener = ResultConfirmListener(this)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.close), SuccessDialogListener(activity, R.string.success, message, listener))
                    .create()
                    .show()
            }
        }
    }
}
