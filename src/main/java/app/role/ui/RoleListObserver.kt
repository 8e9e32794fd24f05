/*
 * Reacts to each emission of the role list by clearing the loading indicators, then either reports
 * an error in a dialog or rebuilds the list. On success it copies the data into activity.roles,
 * installs a fresh RoleAdapter wired to RoleClickListener2 and toggles the empty-state image. It
 * then consumes a pending CREATE_ROLE favourites shortcut by pressing the add button.
 */
package app.role.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.role.RoleActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.setVisible

class RoleListObserver<T>(private val activity: RoleActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The generic T is cast to Resource, so registering this observer on any other LiveData
        // type throws ClassCastException at the first emission.
        val result = t as Resource<*>?
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        // The overlay and the pull-to-refresh spinner are both cleared before any check, so even a
        // null result ends the loading state.
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        val context = activity
        // Only a non-empty response without an error message fills the list
        var nextAction = false
        if (result != null && (result.data != null || result.message != null)) {
            nextAction = true
            result.getErrorMessage()?.let { message ->
                nextAction = false
                AlertDialog.Builder(context).apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(context.getString(R.string.close), null)
                    create().show()
                }
            }
        }
        if (nextAction) {
            // A new ArrayList is built from the data, and the adapter receives that same list as
            // activity.roles.
            activity.roles = ArrayList(result!!.data!! as Collection<Role>)
            activity.adapter = RoleAdapter(
                activity.roles,
                RoleClickListener2(activity)
            )
            activity.findViewById<RecyclerView>(R.id.roleRv).adapter = activity.adapter
            // An itemCount of 0, for example from an empty response, shows emptyImageCl; one or
            // more roles hide it.
            if (activity.adapter.itemCount == 0) setVisible(activity.findViewById<ConstraintLayout>(R.id.emptyImageCl))
            else setGone(activity.findViewById<ConstraintLayout>(R.id.emptyImageCl))
            when (activity.favoritesFeature) {
                FavoritesFeature.CREATE_ROLE -> {
                    // Cleared before acting, so the shortcut fires once and not again on the next
                    // refresh.
                    activity.favoritesFeature = null
                    if (activity.rolePermission.canCreate)
                        activity.findViewById<FloatingActionButton>(R.id.addRoleBt)
                            .performClick()
                    else Toast.makeText(
                        activity,
                        R.string.you_have_no_permission_to_perform_this_action,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                }
            }
        }
    }
}
