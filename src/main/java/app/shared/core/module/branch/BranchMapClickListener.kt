/*
 * Handles the branch map screen's buttons in one listener, dispatching on the view id, and works
 * only through BranchMapActivity's shared state. latLngList holds the drawn area, and isReady
 * guards googleMap until BranchMapReadyCallback assigns it. rolePermission gates editing and
 * deleting. Saving returns the points as string lists in the activity result. Deleting asks for
 * confirmation and calls the view model's localStorage, and BranchMapObserver handles the answer.
 */
package app.shared.core.module.branch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.branch.BranchManageActivity
import co.evnero.bosscompany.module.branch.BranchMapActivity
import com.google.gson.Gson

/**
 * The map screen's buttons: my location, clear and save the area drawn, and for a branch shown
 * here, edit it or delete it (each as the role allows).
 */
class BranchMapClickListener(private val activity: BranchMapActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            // Without the isReady check, googleMap would be read before onMapReady has set it.
            R.id.myLocationCv -> if (activity.isReady) activity.requestCurrentLocation()
            R.id.clearFab -> {
                if (activity.isReady) activity.googleMap.clear()
                // The list and the buttons are reset even when the map isn't ready yet, so a save
                // made afterwards returns empty lists.
                activity.latLngList.clear()
                activity.disableActionButtons()
            }
            R.id.saveFab -> {
                // Each coordinate becomes its decimal string; for example 3.5 becomes "3.5". An
                // empty latLngList gives two empty lists.
                activity.lats = ArrayList(activity.latLngList.map { it.latitude.toString() })
                activity.lngs = ArrayList(activity.latLngList.map { it.longitude.toString() })
                // Keys as BranchManageActivity and the started wizard's BranchFormFragment read them back.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("lats", activity.lats).putExtra("lngs", activity.lngs).putExtra("", activity.lngs))
                activity.finish()
            }
            R.id.editBt -> {
                // This returns before any intent is built, so without canUpdate no screen opens.
                if (!activity.rolePermission.canUpdate) {
                    Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(activity, BranchManageActivity::class.java)
                // The whole branch is sent as Gson JSON under the Branch key. A null branch
                // serializes as the text null.
                intent.putExtra("Branch", Gson().toJson(activity.branch))
                // Request code 1 is what the activity's onActivityResult receives.
                activity.startActivityForResult(intent, 1)
            }
            R.id.deleteBt -> {
                if (!activity.rolePermission.canDelete) {
                    Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
                    return
                }
                // With no branch or no branchNo, the tap does nothing and no dialog appears.
                val branchNo = activity.branch?.branchNo ?: return
                // No passes a null listener, which only closes the dialog. Yes shows the loading
                // overlay before the delete call, and the overlay stays up until BranchMapObserver
                // hides it.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.delete_branch)
                    .setMessage(R.string.this_action_cannot_be_undone)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        activity.viewModel.localStorage.deleteBranch(branchNo)
                    }
                    .setNegativeButton(R.string.no, null)
                    .create().show()
            }
        }
    }
}
