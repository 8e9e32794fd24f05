/*
 * Observes a Resource whose data is a collection, for CompanySettingsActivity. Each emission hides
 * the loading overlay and shows an alert when there is an error message. On success it refills
 * activity.allBranches, shows the overlay again and calls settingRepository.sync().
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

class AccountListObserver<T>(val activity: CompanySettingsActivity) : Observer<T> {
    override fun onChanged(resource: T) {
        val result = resource as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var showMsg = false
        when {
            // Because && binds tighter than ||, this matches a null result or one with neither
            // data nor message; both cases end with no dialog and no list change.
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

        if (!showMsg || result?.data == null) return

        // Cleared and refilled in place, so existing references to activity.allBranches see the new
        // items.
        activity.allBranches.clear()
        // The cast checks only that data is a Collection at runtime; element types are erased and
        // are not checked.
        activity.allBranches.addAll(result?.data as Collection<Nothing>)
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.settingRepository.sync()
    }
}
