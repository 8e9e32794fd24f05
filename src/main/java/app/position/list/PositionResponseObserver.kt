/*
 * Reacts to each position-list response by hiding the loading overlay and logging the data. If the
 * response carries an error message, it shows an error dialog. Otherwise it rebuilds the list
 * adapter and the empty-state view from the returned positions. Once a list has arrived, it also
 * consumes a pending create-position shortcut.
 */
package app.position.list

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.position.PositionActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.lifecycle.Observer
import app.network.api.errorMessage
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson

class PositionResponseObserver<T>(private val activity: PositionActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // Any value other than a Resource makes this cast throw.
        val res = t as Resource<*>
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // logs the response data serialized as JSON
        loadingRl.setGone()
        com.orhanobut.logger.Logger.d("PositionActivity getPositionResponse() " + Gson().toJson(res.data))
        // True only when the resource has data or a message and errorMessage is null; a resource
        // with neither, or with an error, leaves the current list untouched.
        val isResponseHandled =
            if (res.data != null || res.message != null) {
                res.errorMessage?.let {
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(it)
                        setCancelable(true)
                    }.setPositiveButton(activity.getString(R.string.close), null).show()
                    false
                } ?: true
            } else {
                false
            }
        if (isResponseHandled) {
            (res.data as List<Position>?)?.let { positions ->
                activity.positions = positions
                // Every successful response builds a fresh adapter, replacing the old one instead
                // of updating it in place.
                activity.adapter = PositionAdapter(activity.positions, PositionActivityListener(activity))
                activity.findViewById<RecyclerView>(R.id.positionRv).adapter = activity.adapter
                // The empty-state image shows for zero positions and is hidden otherwise, so it
                // clears once positions come back.
                if (activity.adapter.itemCount==0)
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                else
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                if (activity.favoritesFeature == FavoritesFeature.CREATE_POSITION) {
                    // Cleared before acting, so later reloads do not repeat the shortcut.
                    activity.favoritesFeature = null
                    if (activity.rolePermission.canAdd) {
                        activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                    } else {
                        Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
