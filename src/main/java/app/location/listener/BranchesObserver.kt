/*
 * Handles each branch-list result: a non-null error message is shown in a dismissible dialog;
 * otherwise the branches are stored on the activity and the map is requested, and MapReadyCallback
 * then draws them. A null emission does nothing.
 */
package app.location.listener

import android.content.Context
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.maps.MapView

class BranchesObserver(val activity: LocationActivity) : Observer<Resource<List<Branch>?>> {
  override fun onChanged(data: Resource<List<Branch>?>?) {
    if (data != null) {
      if (data.errorMessage != null) {
        val context: Context = activity
        val message = data.errorMessage.orEmpty()
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        val title = context.getString(R.string.request_error)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(context.getString(R.string.close), null)
        builder.create().show()
      } else {
        // This must be set before getMapAsync, because the ready callback reads activity.branches
        // to draw polygons; a null list becomes an empty one.
        activity.branches = (data.data.orEmpty()).toMutableList()
        (activity.findCachedViewById(R.id.mapView) as MapView).getMapAsync(MapReadyCallback(activity))
      }
    }
  }
}
