/*
 * Handles each Resource the same way as AccountListObserver, but a successful emission replaces
 * activity.roles. It then shows the loading overlay and calls settingRepository.clearCache().
 */
package app.branch

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

class BranchListObserver<T>(private val activity: CompanySettingsActivity) : Observer<T> {
    override fun onChanged(resource: T) {
        val result = resource as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var showMsg = false
        when {
            result == null || result.data == null && result.message == null -> Unit
            result.getErrorMessage() != null -> {
                val errorMsg = result.getErrorMessage()!!
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMsg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.close, null).show()
            }
            else -> showMsg = true
        }

        // Unlike AccountListObserver there is no data check here: a success with a message but
        // null data clears roles and adds emptyList(), which leaves it empty.
        if (!showMsg) return

        // Replace the role list with the retrieved one
        activity.roles.clear()
        activity.roles.addAll(result?.data as List<Nothing>? ?: emptyList())
        // Show loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // The overlay made visible above is hidden again at the start of the next onChanged call.
        activity.viewModel.settingRepository.clearCache()
    }
}
