/*
 * Renders the result of the companies request on the referral screen. Every value hides the
 * loading overlay and stops the pull-to-refresh spinner, then does nothing more unless it has data
 * or a message. A message is shown in a closable error dialog. Otherwise, a non-empty company list
 * gets a fresh adapter, the list is shown, and the action bar subtitle is set to the count. A null
 * or empty list shows the empty-state image instead.
 */
package app.referral

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import kotlinx.android.synthetic.main.activity_referral.*
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.settings.referral.ReferralActivity
import kotlinx.android.synthetic.main.activity_referral.*

class ReferralObserver<T>(private val activity: ReferralActivity) : Observer<Resource<T>> {
    override fun onChanged(resource: Resource<T>?) {
        activity.loadingRl.setGone()

        // Stops the spinner started by a swipe, which ReferralRefreshListener turns into a
        // repository refresh.
        activity.referralRefreshSrl.isRefreshing = false

        if (resource != null && (resource.data != null || resource.message != null)) {
            val message = resource.getErrorMessage()
            if (message == null) {
                val companies = resource.data as List<Company>?
                if (companies != null && companies.isNotEmpty()) {
                    activity.emptyImageCl.setGone()
                    activity.referralRv.makeVisible()
                    activity.referralRv.adapter = ReferralAdapter(companies)

                    // Chooses the unit by count: 1 gives "1 " plus unit_company, and 3 gives "3 "
                    // plus unit_companies.
                    activity.supportActionBar?.let { it.setSubtitle("${companies.size} ${if (companies.size > 1) activity.getString(R.string.unit_companies) else activity.getString(R.string.unit_company)}") }

                } else {
                    activity.emptyImageCl.makeVisible()
                    activity.referralRv.setGone()
                }

            } else AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
        }
    }
}
