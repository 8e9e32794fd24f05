/*
 * Reacts to the result of loading absences in AbsenceActivity by stopping the loading and refresh
 * indicators, showing a dialog on error, and otherwise rebuilding the three-tab pager. The pager
 * gets an AbsenceFabVisibilityListener so the add button follows the loading state, and the tab
 * saved in selectedTabPosition is restored. When the screen was opened from favorites to create an
 * absence, it then clicks the add button or refuses for lack of permission.
 */
package app.absence.callback2

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.absence.ui.AbsencePagerAdapter
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.absence.AbsenceActivity
import kotlinx.android.synthetic.main.activity_absence.*

class AbsenceObserver<T>(private val activity: AbsenceActivity) : Observer<Resource<T>> {
    override fun onChanged(loadingRl: Resource<T>?) {
        activity.loadingRl.setGone()
        activity.absenceSrl.isRefreshing = false

        loadingRl?.let { response ->
            if (response.getErrorMessage() != null) {
                val errorMessage = response.getErrorMessage()

                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // Tab titles in this order; AbsenceTabListener colours tabs by the same positions
                // 0, 1 and 2.
                val listView = arrayOf(
                    activity.getString(R.string.pending),
                    activity.getString(R.string.approved),
                    activity.getString(R.string.rejected)
                )

                val onAbsenceFabVisibilityListener = AbsenceFabVisibilityListener(activity)

                val pagerAdapter = AbsencePagerAdapter(
                    activity.supportFragmentManager,
                    listView,
                    onAbsenceFabVisibilityListener
                )
                activity.viewPager.adapter = pagerAdapter
                // A limit of 3 keeps every page of the three tabs alive off screen.
                activity.viewPager.offscreenPageLimit = 3
                activity.tabLayout.setupWithViewPager(activity.viewPager)


                activity.viewPager.currentItem = activity.selectedTabPosition


                // When opened from favorites
                if (activity.favoritesFeature == FavoritesFeature.CREATE_ABSENCE) {
                    // Cleared before acting so that a later emission, such as after a refresh,
                    // does not repeat the action.
                    activity.favoritesFeature = null
                    if (activity.rolePermission.insert) {
                        activity.addFab.performClick()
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
}
