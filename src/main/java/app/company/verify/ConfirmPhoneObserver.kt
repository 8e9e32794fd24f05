/*
 * Reacts to a phone confirmation result delivered as a Resource. It hides the loading overlay,
 * then shows an error dialog for a request error or a non-empty error field. Otherwise it shows a
 * success dialog whose close handler, VerifyPhoneFinishListener, finishes the activity. Nothing is
 * shown when the Resource is null or has neither data nor message.
 */
package app.company.verify

import android.content.Context
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyPhoneActivity

class ConfirmPhoneObserver<T>(
        val activity: CompanyVerifyPhoneActivity
) : Observer<T> {

    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        val loader = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The loader is hidden first, so it disappears on every outcome, including the silent
        // ones.
        loader.setGone()
        var isRespop = false
        val context = activity as Context

        if (null == response || (null == response.data && null == response.message)) {
            isRespop = false
        } else if (null != response.errorMessage) {
            isRespop = false
            val errorMessage = response.errorMessage as String
            DialogFactory.errorOKAction(context, context.getString(R.string.request_error), errorMessage)
        } else {
            isRespop = true
        }
        if (isRespop) {
            val data = response?.data as StatusResponse?
            if (data != null) {
                // Only an empty error string counts as success; a null error also lands here and
                // shows the dialog_something_wrong fallback text.
                if (data.error != "") {
                    val dataErrorMessage = data.error ?: activity.getString(R.string.dialog_something_wrong)
                    DialogFactory.errorOKAction(context, context.getString(R.string.request_error), dataErrorMessage)
                } else {
                    //success
                    val dataMessage = data.success ?: activity.getString(R.string.success)
                    DialogFactory.success(context, dataMessage, VerifyPhoneFinishListener(this))
                }
            }
        }
    }

}
