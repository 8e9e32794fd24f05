/*
 * Shows the outcome of a save request. It hides the loading overlay, then shows a request error
 * dialog when the Resource carries an errorMessage. Otherwise it reads the data as a
 * StatusResponse. A null or non-empty error shows an error dialog. An empty error shows a
 * non-cancelable success dialog whose close button gets a SuccessDialogListener holding
 * SaveFinishListener, which finishes the activity.
 */
package app.news.detail

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.news.NewsDetailActivity
import kotlinx.android.synthetic.main.activity_news_detail.loadingRl

class SaveResultObserver<T>(
    val activity: NewsDetailActivity
) :  Observer<T> {

    override fun onChanged(t: T) {
        val result = t as Resource<*>?
        activity.loadingRl.setGone()

        var isValid = false
        // A result is valid only when it is non-null, holds data or an error, and has errorMessage
        // null; a null result or one with neither field shows nothing.
        if (result != null && (result.data != null || result.error != null)) {
            if (result.errorMessage == null) {
                isValid = true
            } else {
                val message = result.errorMessage!!
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setNegativeButton(activity.getString(R.string.close), null)
                    show()
                }
            }
        }

        if (isValid) {
            // The data must be a StatusResponse or null; null data skips both dialogs.
            val response = result?.data as StatusResponse?
            response?.let {
                // Only an error exactly equal to "" reaches the success branch. For example, error
                // null shows the dialog_something_wrong text, while error "x" shows "x".
                if (it.error != "") {
                    val errorLocal: String = it.error ?: activity.getString(R.string.dialog_something_wrong)
                    AlertDialog.Builder(activity).run {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(errorLocal)
                        setCancelable(true)
                        setNegativeButton(activity.getString(R.string.close), null)
                        show()
                    }
                } else {
                    val message: String = it.success ?: activity.getString(R.string.success)
                    AlertDialog.Builder(activity).run {
                        setTitle(activity.getString(R.string.success))
                        setMessage(message)
                        // The dialog is not cancelable, so the close button and its listener are
                        // the only way out.
                        setCancelable(false)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            SuccessDialogListener(activity, R.string.success, message, SaveFinishListener(this@SaveResultObserver))
                        )
                        show()
                    }
                }
            }
        }
    }
}
