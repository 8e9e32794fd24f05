/*
 * Turns each observed result into screen state: it calls setGone on the loadingRl view, then
 * either shows an error dialog or puts a list of Position into the moduleRv list. The value is
 * read as a Resource, and its errorMessage is checked before its data is touched. On success the
 * observer writes positions, positionRvAdapter and count back onto the activity, so the activity
 * owns that state and this class only fills it. An error can come from the resource itself or from
 * the first position in the data, and both lead to the same dialog. A null value only triggers the
 * setGone call.
 */
package app.module.history.filter

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity

/**
 * onChanged casts every value to a nullable Resource, so T must be a Resource type or the cast
 * throws.
 */
class ClockingFilterObserver<T>(val activity: ClockingFilterComponentActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val resource = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        // A null value ends handling here, after loadingRl has already been set gone.
        if (resource != null) {
            // An error message wins over data, and data is not read at all on this path.
            if (resource.errorMessage != null) {
                //dialog error
                val message = resource.errorMessage!!
                // The dialog is cancelable, and its close button has a null listener, so pressing
                // it only dismisses the dialog.
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // The list is stored on the activity before the first item's error is checked, so
                // a position-level error still replaces the previous positions.
                activity.positions = resource.data!! as List<Position>

                // An error on the first position, if there is one, is shown instead of the list.
                if (activity.positions.firstOrNull()?.error != null) {
                    //dialog error
                    val error = activity.positions[0].error!!
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(error)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // The adapter is built from the list just stored and attached to moduleRv. The
                    // count is updated only on this path, so after either error it keeps its
                    // earlier value.
                    activity.positionRvAdapter = activity.createPositionAdapter(activity.positions)

                    val recyclerView = activity.findViewById<RecyclerView>(R.id.moduleRv)
                    recyclerView.adapter = activity.positionRvAdapter

                    //count
                    activity.count = activity.positions.count()
                }
            }
        }
    }
}
