package app.company.verify

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyEmailActivity

/**
 * The reply to an email change made on the verify-email screen: once saved, the new address is
 * shown and a verification email goes to it. Replies to changes made elsewhere are left alone.
 */
class EmailVerifiedObserver<T>(private val activity: CompanyVerifyEmailActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val email = activity.pendingEmail ?: return
        activity.pendingEmail = null
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val data = response?.data as StatusResponse?
        if (response?.errorMessage != null || data == null || data.error != "") {
            DialogFactory.errorOKAction(activity, activity.getString(R.string.request_error),
                data?.error ?: response?.errorMessage ?: activity.getString(R.string.dialog_something_wrong))
            return
        }
        activity.company.email = email
        activity.findViewById<TextView>(R.id.emailTv).text = email
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.updateEmail(email)
    }
}
