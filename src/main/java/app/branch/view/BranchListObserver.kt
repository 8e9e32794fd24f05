/*
 * Handles each branch list update for BranchActivity. It hides the loading overlay and drops empty
 * or failed resources. It then stores the branch list and a new adapter on the activity, toggles
 * the empty-state view, and acts once on a pending create-branch shortcut. The activity's
 * branches, adapter and favoritesFeature fields are shared state written here.
 */
package app.branch.view

import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.branch.ui.BranchListAdapter
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.branch.BranchActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

class BranchListObserver(private val activity: BranchActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>?) {
        // Hidden first so the overlay goes away even when the update is rejected below.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val goodResource = resource
                ?.takeIf {
                    it.data != null || it.message != null
                }
                ?.takeIf {
                    // A non-null error message shows a dialog and makes this check fail, so the
                    // update ends after the dialog.
                    it.errorMessage?.also { message ->
                        AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.request_error))
                                .setMessage(message)
                                .setCancelable(true)
                                .setPositiveButton(activity.getString(R.string.close), null)
                                .create().show()
                    } == null
                } ?: return

        // Any payload that is not a list ends the update without touching the screen.
        val branches = goodResource.data as? MutableList<Branch> ?: return

        activity.branches = branches
        activity.adapter = BranchListAdapter(activity.branches, BranchMapNavigator(activity))

        activity.findViewById<RecyclerView>(R.id.branchRv).adapter = activity.adapter

        // An empty list, with itemCount 0, shows the empty-state view, and one or more branches
        // hides it.
        if (activity.adapter.itemCount == 0)
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
        else
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()

        activity.favoritesFeature?.takeIf {
            it == FavoritesFeature.CREATE_BRANCH
        }?.let {
            // Cleared before acting so later list updates do not repeat the shortcut.
            activity.favoritesFeature = null
            if (activity.rolePermission.canAdd)
                activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
            else
                Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
        }
    }
}
