/*
 * Reacts to each claim list result by stopping the loading and refresh indicators. It then either
 * shows the error in a dialog or rebuilds the pending, approved and rejected pager. It reopens the
 * tab saved by ClaimRefreshListener. When the screen came from the create-claim favorites
 * shortcut, it opens the add screen once, or tells the user they lack permission.
 */
package app.claim.callbacks

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.network.api.Resource
import app.network.api.setGone
import app.claim.adapter.ClaimPagerAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.claim.ClaimActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class ClaimResultObserver<T>(private val activity: ClaimActivity) : Observer<T> {

    override fun onChanged(t: T?) {
        val resource = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.claimSrl).isRefreshing = false

        if (resource == null) return
        if (resource.getErrorMessage() != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(resource.getErrorMessage()!!)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .show()
        } else {
            val titles = arrayOf(
                activity.getString(R.string.pending),
                activity.getString(R.string.approved),
                activity.getString(R.string.rejected)
            )
            // A new adapter is built on each successful result, together with the controller that
            // shows or hides the add button.
            val pagerAdapter = ClaimPagerAdapter(
                activity.supportFragmentManager,
                titles,
                ClaimFabVisibilityController(activity)
            )

            activity.findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            // With three pages, a limit of 3 keeps every page alive while switching tabs.
            activity.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

            activity.findViewById<TabLayout>(R.id.tabLayout)
                .setupWithViewPager(activity.findViewById(R.id.viewPager))

            activity.findViewById<ViewPager>(R.id.viewPager)
                .setCurrentItem(activity.selectedTabPosition)
            // Opened from the favorites shortcut: go straight to the add screen
            if (activity.favoritesFeature == FavoritesFeature.CREATE_CLAIM) {
                // The flag is cleared before acting, so a later result, such as one after a
                // refresh, does not open the add screen again.
                activity.favoritesFeature = null
                if (activity.rolePermission.insert) {
                    activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                } else {
                    Toast.makeText(
                        activity,
                        R.string.you_have_no_permission_to_perform_this_action,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
