/*
 * Validates and submits the form of the page currently shown in the pager when the button is
 * clicked. For each page it runs the activity's field checks in a fixed order and shows a
 * cancelable error dialog for the first check that fails. If all checks pass, it shows the loading
 * overlay and calls the matching view-model method. BranchResponseObserver and
 * DivisionResponseObserver later hide that overlay and advance the pager. Pages 0 to 3 map to
 * branch, division, department and position, and any other index does nothing.
 */
package app.started

import com.orhanobut.logger.Logger
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.NoSwipePager
import co.evnero.bosscompany.module.started.StartedActivity

class SubmitClickListener(private val activity: StartedActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The pager index is read at click time, so the checks that run always match the page the
        // user sees.
        when (activity.findViewById<NoSwipePager>(R.id.viewPager).currentItem) {
            0 -> {
                // A null requiredBranch means no branch form data exists; every later check uses
                // !! only after this guard.
                if (activity.requiredBranch == null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.branch_is_required_to_use_the_whole_feature)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else if (activity.requiredBranch!!.branchName.isNullOrBlank()) {
                    // The message is built from two resource strings joined by a single space,
                    // giving the field name followed by the can't-blank text.
                    var message = activity.getString(R.string.branch_name)
                        message += " ${activity.getString(R.string.can_t_blank)}"
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else if (activity.requiredBranch!!.branchAddress.isNullOrBlank()) {
                    // The address is checked only after the name has passed, so the user sees one
                    // missing field at a time.
                    var message = activity.getString(R.string.address)
                        message += " ${activity.getString(R.string.can_t_blank)}"
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else if (activity.requiredBranch!!.branchLat.isNotEmpty() &&
                    activity.requiredBranch!!.branchLng.isNotEmpty()
                ) {
                    // This is reached only when the name and address are non-blank and both
                    // coordinates are non-empty. The overlay stays up until the response observer
                    // hides it.
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    Logger.d("StartedActivity addBranch()")
                    // Latitude and longitude are passed unchanged, while the other branch fields
                    // are converted with toString().
                    activity.viewModel.addBranch(
                        activity.requiredBranch!!.branchName.toString(),
                        activity.requiredBranch!!.branchAddress.toString(),
                        activity.requiredBranch!!.branchHp.toString(),
                        activity.requiredBranch!!.branchTlp.toString(),
                        activity.requiredBranch!!.branchDeviceId.toString(),
                        activity.requiredBranch!!.branchLat,
                        activity.requiredBranch!!.branchLng
                    )
                }
                else {
                    // Any branch with an empty latitude or longitude ends here, including one
                    // where only one of the two is empty.
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.please_select_the_area_on_the_map)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                }
            }
            1 -> {
                // The division step goes ahead only when companyId is non-null and not blank; text
                // made only of whitespace counts as blank.
                if (activity.companyId.isNullOrBlank()) {
                    var message = activity.getString(R.string.division_name)
                        message += " ${activity.getString(R.string.can_t_blank)}"
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    Logger.d("StartedActivity addDivision()")
                    // companyId is known to be non-null here, so toString() passes its text on
                    // unchanged.
                    activity.viewModel.addDivision(activity.companyId.toString())
                }
            }
            2 -> {
                // The department step follows the same pattern, gated on companyName being
                // non-blank.
                if (activity.companyName.isNullOrBlank()) {
                    var message = activity.getString(R.string.department_name)
                        message += " ${activity.getString(R.string.can_t_blank)}"
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    Logger.d("StartedActivity addDepartment()")
                    activity.viewModel.addDepartment(activity.companyName.toString())
                }
            }
            // The position step checks branchName and sends it to addPosition once it is
            // non-blank.
            3 -> {
                if (activity.branchName.isNullOrBlank()) {
                    var message = activity.getString(R.string.position_name)
                        message += " ${activity.getString(R.string.can_t_blank)}"
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    Logger.d("StartedActivity addPosition()")
                    activity.viewModel.addPosition(activity.branchName.toString())
                }
            }
        }
    }
}
