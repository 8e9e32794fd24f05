package app.branch

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.extensions.makeVisible
import app.network.api.extensions.setGone
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

class AccountListObserver<T>(val activity: CompanySettingsActivity) : Observer<T> {
    override fun onChanged(resource: T) {
        val result = resource as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var showMsg = false
        when {
            // A null result or an empty Resource is ignored.
            result == null || result.data == null && result.error == null -> Unit
            result.getErrorMessage() != null -> {
                val errorMsg = result.getErrorMessage()!!
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMsg)
                    .setCancelable(true)
                    .apply { UiHelpers.showCompanySettingsButtonDialog(activity, R.string.close, this, null) }
            }
            else -> showMsg = true
        }

        // Only a success with data replaces the list. A success with null data keeps the old
        // accounts.
        if (!showMsg || result?.data == null) return

        // Cleared and refilled in place, so existing references to activity.accounts see the new
        // items.
        activity.accounts.clear()
        activity.accounts.addAll(result?.data as Collection<Nothing>)
        // Shown again before sync(); the observer that handles the next result hides it first.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel().settingRepository.sync()
    }
}
