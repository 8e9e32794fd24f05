/*
 * Handles the result of an email verification request. It hides the loading overlay and reports a
 * request error, or a non-empty error field, in an error dialog. On success it shows a success
 * dialog plus an indefinite snackbar that asks the user to check their inbox. A null Resource, or
 * one with neither data nor message, only hides the loader.
 */
package app.company.verify

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyEmailActivity
import com.google.android.material.snackbar.Snackbar

class VerifyEmailObserver<T>(
        val activity: CompanyVerifyEmailActivity
) : Observer<T> {

    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        val loader = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loader.setGone()
        var isRespop = false
        val context = activity as Context

        if (null == response || (null == response.data && null == response.message)) {
            isRespop = false
        } else if (null != response.errorMessage) {
            val errorMessage = response.errorMessage!!
            DialogFactory.errorOKAction(context, context.getString(R.string.request_error), errorMessage)
        } else {
            isRespop = true
        }
        if (isRespop) {
            val data = response?.data as StatusResponse?
            if (data != null) {
                // Unlike the phone observers, a null error here counts as success, as does an
                // empty one; only non-empty text goes to the error dialog.
                if (data!!.error != null && data!!.error != "") {
                    val dataMessage = if (data!!.error != null) data!!.error else context.getString(R.string.dialog_something_wrong)
                    DialogFactory.errorOKAction(context, context.getString(R.string.request_error), dataMessage)
                } else {
                    //success
                    val dataMessage = if (data!!.message != null) data!!.message else context.getString(R.string.verify_email_address)
                    // The dialog text is the response message, or the verify_email_address string
                    // when that is null.
                    DialogFactory.success(context, dataMessage)

                    val coordinatorLayout = activity.findViewById<RelativeLayout>(R.id.verifyEmailRl)
                    // LENGTH_INDEFINITE keeps the inbox reminder on screen until it is dismissed
                    // or replaced, after the success dialog has been shown.
                    val snackbar = Snackbar.make(coordinatorLayout, R.string.check_your_inbox_and, Snackbar.LENGTH_INDEFINITE)
                    val snackTextView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                    snackTextView.maxLines = 5  // up to 5 lines
                    snackbar.show()
                }
            }
        }
    }
}
