/*
 * Applies each division list response to DivisionActivity: it hides the loading overlay, logs the
 * data as JSON, then shows an error dialog or installs a fresh DivisionAdapter over the new list
 * and toggles the empty-state image. It also consumes a pending CREATE_DIVISION favorites shortcut
 * once a list has loaded, by clicking the add button or, without create permission, showing a
 * toast.
 */
package app.division.list

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.division.DivisionActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import app.network.api.errorMessage
import com.orhanobut.logger.Logger as i

class DivisionListObserver<T>(val activity: DivisionActivity) : Observer<T> {

    override fun onChanged(response: T) {

        // A non-null cast, so a null emission throws here, before the overlay is hidden.
        val responseResource = response as Resource<*>

        val loadingLayout =
            activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setGone()
        i.d("DivisionActivity getDivisionResponse() ${Gson().toJson(responseResource.data)}")

        if (responseResource.data != null || responseResource.message != null) {

            if (responseResource.errorMessage != null) {

                val alertBuilder = AlertDialog.Builder(activity)
                alertBuilder.setTitle(activity.getString(R.string.request_error))
                alertBuilder.setMessage(responseResource.errorMessage)
                alertBuilder.setCancelable(true)

                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.show()

            } else {

                // A null list returns early, leaving the previous divisions and adapter in place.
                @Suppress("UNCHECKED_CAST")
                activity.divisions = responseResource.data as MutableList<Division>? ?: return

                // A new adapter is built on every successful emission, so the RecyclerView is
                // rebound to it each time.
                activity.adapter =
                    DivisionAdapter(
                        activity.divisions,
                        DivisionSelectListener(activity)
                    )
                val rvList =
                    activity.findViewById<RecyclerView>(R.id.divisionRv)
                rvList.adapter = activity.adapter

                // The empty image follows the adapter's itemCount, not the raw response.
                if (activity.adapter.itemCount == 0) {

                    val emptyLayout =
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                    emptyLayout.makeVisible()
                } else {
                    val emptyLayout =
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                    emptyLayout.setGone()
                }

                // Opened from a favorites shortcut: start creating a division right away
                if (activity.favoritesFeature == FavoritesFeature.CREATE_DIVISION) {
                    // Cleared before acting, so later emissions do not repeat the shortcut; an
                    // error response leaves it pending until a list loads.
                    activity.favoritesFeature = null

                    if (activity.rolePermission.canCreate) {
                        // performClick runs whatever click listener the add button has, as if the
                        // user had tapped it.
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
}
