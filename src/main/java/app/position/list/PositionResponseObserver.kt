package app.position.list

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ApiService.makeVisible
import app.network.api.ApiService.setGone
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.position.PositionActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import i4.q.p

/**
 * Accepts any value but expects a Resource, so anything else throws ClassCastException at the
 * cast.
 */
class PositionResponseObserver<T>(private val activity: PositionActivity) : p<Any> {
    override fun onChanged(t: Any?) {
        val res = t as Resource
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // logs the response data serialized as JSON
        j4.r.a.i.b(
            j4.c.b.a.a.c1(
                j4.k.c.j(), res.data,
                j4.c.b.a.a.J1(loadingRl, "loadingRl", loadingRl, "PositionActivity getPositionResponse() ")
            )
        )
        // Handled only when data or message is present and errorMessage is null; an errorMessage
        // shows an alert and skips the list update.
        val isResponseHandled =
            if (res.data != null || res.message != null) {
                res.errorMessage?.let {
                    val alert = i4.b.c.j.a(activity).apply {
                        a.e = activity.getString(R.string.request_error)
                        a.g = it
                        a.n = true
                    }
                    j4.c.b.a.a.O(activity, R.string.close, alert, null)
                    false
                } ?: true
            } else {
                false
            }
        if (isResponseHandled) {
            (res.data as List<Position>?)?.let { positions ->
                activity.positions = positions
                // Each response builds a fresh adapter, so the swipe handler and taps reading
                // activity.adapter see the new list.
                activity.adapter = PositionAdapter(activity.positions, PositionActivityListener(activity))
                activity.findViewById<RecyclerView>(R.id.positionRv).adapter = activity.adapter
                // An empty list shows the empty-state image, and any other size hides it.
                if (activity.adapter.itemCount==0)
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                else
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                // The create-position shortcut runs once, because the flag is cleared before the
                // permission check, so a denial is not repeated on later responses.
                if (activity.favoritesFeature == FavoritesFeature.CREATE_POSITION) {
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
