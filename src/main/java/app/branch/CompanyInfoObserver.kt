/*
 * Applies a company Resource to CompanySettingsActivity. After hiding the loading overlay it drops
 * empty and error results, then stores the Company, sets the switches and the outside-branch label
 * from its string fields, and attaches click and radio listeners. Editing controls appear only
 * when getUserRole() returns "2", and a pendingAction of "save" makes the next successful load
 * show a confirmation toast.
 */
package app.branch

import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity
import unnamed.CompanySettingsClickListener

class CompanyInfoObserver<T>(val activity: CompanySettingsActivity) : Observer<T> {

    override fun onChanged(resource: T) {
        val result = resource as Resource<*>?

        // Make the loading indicator gone
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var showMsg = false
        // Handle the result
        if (result == null) return
        // Null results have already returned above, after the overlay was hidden. Here a result
        // with neither data nor message is ignored, one with no error message counts as success,
        // and any other shows the request error dialog.
        when {
            result.data == null && result.message == null -> Unit
            result.getErrorMessage() == null -> showMsg = true
            else -> {
                val errorMsg = result.getErrorMessage()!!
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMsg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.close, null).show()
            }
        }

        if (!showMsg) return

        // Error reported by the server?
        val company = result.data as Company? ?: return
        // A success whose data is not a Company throws ClassCastException at the cast above, while
        // null data returns silently. A Company carrying a non-null error is shown in a dialog,
        // and nothing on screen is updated.
        if (company.error != null) {
            val serverMsg = company.error ?: "Failed"
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(serverMsg)
                .setCancelable(true)
                .setPositiveButton(R.string.close, null).show()
        } else {
            activity.company = result.data as Company

            // Set the company info to its view
            val allowMultiClockSc = activity.findViewById<SwitchCompat>(R.id.isAllowMultiClockSc)
            // Each also/let step passes the current switch to updateClockableSwitch and then looks
            // up the next one. All five switches go through it in this order: multi-clock, same
            // branch, show phone, system folder, auto-approve. This happens before any isChecked
            // is set below.
            val sameBranchSc = allowMultiClockSc.also { activity.updateClockableSwitch(it) }.let { activity.findViewById<SwitchCompat>(R.id.isSameBranchSc) }
            val showPhoneSc = sameBranchSc.also { activity.updateClockableSwitch(it) }.let { activity.findViewById<SwitchCompat>(R.id.isShowPhoneSc) }
            val viewSystemFolderSc = showPhoneSc.also { activity.updateClockableSwitch(it) }.let { activity.findViewById<SwitchCompat>(R.id.isAllowViewSystemFolderSc) }
            val approveBudgetSc = viewSystemFolderSc.also { activity.updateClockableSwitch(it) }.let { activity.findViewById<SwitchCompat>(R.id.autoApproveBudgetSc) }
            (approveBudgetSc.also { activity.updateClockableSwitch(it) }.let { activity.findViewById<SwitchCompat>(R.id.isAllowMultiClockSc) })
                .apply { isChecked = activity.company.isAllowMultiClock == "1" }

            // Flags are strings, and only an exact "1" turns a switch on; "0", "true" or null all
            // leave it off.
            activity.findViewById<SwitchCompat>(R.id.isSameBranchSc).apply { isChecked = activity.company.isSameBranch == "1" }
            activity.findViewById<SwitchCompat>(R.id.isShowPhoneSc).apply { isChecked = activity.company.isShowPhone == "1" }
            activity.findViewById<SwitchCompat>(R.id.isAllowViewSystemFolderSc).apply { isChecked = activity.company.isAllowViewSystemFolder == "1" }
            activity.findViewById<SwitchCompat>(R.id.autoApproveBudgetSc).apply { isChecked = activity.company.autoApproveBudget == "1" }

            // A null device ID shows "-" on the label but is stored as "" on the activity.
            activity.findViewById<TextView>(R.id.outsideBranchTv).text = activity.company.outsideBranchDeviceID ?: "-"
            activity.outsideBranchDeviceID = activity.company.outsideBranchDeviceID ?: ""

            // Check if able to manipulate input
            if (activity.viewModel.getUserRole() == "2") {
                // When the role is not "2", this observer neither shows these controls nor sets
                // listeners on saveBt or outsideBranchEditTv.
                activity.findViewById<TextView>(R.id.companySettingHeaderTv).makeVisible()
                activity.findViewById<LinearLayout>(R.id.saveLl).makeVisible()
                activity.findViewById<TextView>(R.id.outsideBranchEditTv).makeVisible()

                // Listeners
                activity.findViewById<Button>(R.id.saveBt).setOnClickListener(CompanySettingsClickListener(0, activity))
                activity.findViewById<TextView>(R.id.outsideBranchEditTv).setOnClickListener(CompanySettingsClickListener(1, activity))
            }

            // Add listeners
            listOf(
                activity.findViewById<TextView>(R.id.branchesAllowClockingTv),
                activity.findViewById<TextView>(R.id.branchesDontAllowClockingTv),
                activity.findViewById<TextView>(R.id.subAdminRoleTv)
            )
                .forEach { it.setOnClickListener(activity) }

            // Setup the clocking mode radio group
            activity.findViewById<RadioGroup>(R.id.rb_group).setOnCheckedChangeListener(ClockingModeChangeListener(activity))

            // Alert the user in case of successfully saving the company settings
            if (activity.pendingAction == "save") {
                // The toast appears only when a save was marked pending and the reload succeeded
                // without a server error. Resetting to "retrieve" keeps later reloads from
                // repeating it.
                Toast.makeText(activity, R.string.settings_changed, Toast.LENGTH_SHORT).show()
                activity.pendingAction = "retrieve"
            }
        }
    }
}
