/*
 * Handles each division-list result from an observed LiveData. It hides the loading overlay and,
 * when there is a request error or the first division carries an error, shows it in a dialog and
 * stops. Otherwise it saves the divisions on the activity and binds an adapter built by the
 * activity to the module list shared with the other filter observers. The activity's count then
 * follows the division list size.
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
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity

class DivisionObserver<T>(val activity: ClockingFilterComponentActivity) : Observer<T> {

    override fun onChanged(it: T) {
        val result = it as Resource<*>?
        val loading: RelativeLayout = activity.findViewById(R.id.loadingRl)
        // Done before the null check, so a null result still removes the overlay.
        loading.setGone()
        result?.apply {
            // show any errors
            errorMessage?.let { msg ->
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create().show()
                // This return leaves onChanged, so the activity's divisions, adapter and count
                // stay as they were.
                return
            }

            // An unchecked cast; a null data value makes it throw, because the target type is not
            // nullable.
            activity.divisions = result.data as List<Division>
            // Only the first item is examined, and a non-null error there stops the list from
            // being shown.
            if (activity.divisions.firstOrNull()?.error != null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(activity.divisions[0].error!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create().show()
                return
            }

            activity.divisionRvAdapter = activity.createDivisionAdapter(activity.divisions)
            val recyclerView: RecyclerView = activity.findViewById(R.id.moduleRv)
            recyclerView.adapter = activity.divisionRvAdapter
            activity.count = activity.divisions.size
        }
    }
}
