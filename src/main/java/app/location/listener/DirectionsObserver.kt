/*
 * Draws the first route of a directions result as a polyline on the activity's map, or shows the
 * request error in a dialog. The encoded overview string is decoded into coordinates and added
 * with width 4, round caps and the tag "Est", which TripInfoListener matches to show the estimated
 * figures. activity.googleMap must already be set.
 */
package app.location.listener

import android.content.Context
import android.os.RemoteException
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Direction
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.RuntimeRemoteException
import java.util.Arrays
import java.util.Objects

class DirectionsObserver(val activity: LocationActivity) : Observer<Resource<Direction?>> {

  override fun onChanged(data: Resource<Direction?>?) {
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
      } else if (data.data is Direction) {
        val route = data.data?.routes.orEmpty()

        // A missing or empty route list draws nothing and shows no dialog.
        if (route.isNotEmpty()) {
          // Only the first route is used. A null route or a null points string decodes to no
          // coordinates, and an empty polyline is still added.
          val overviewPolyline = route.elementAt(0)?.overviewPolyline
          val overview: String = overviewPolyline?.points.orEmpty()

          // Decode the encoded polyline into coordinates
          val len = overview.length
          var index = 0
          var lat = 0
          var lng = 0
          val decoded = ArrayList<LatLng>()

          // Each pass reads one latitude delta and then one longitude delta, and adds them to
          // running sums.
          while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
              // Each character minus 63 carries 5 value bits, least significant first. A chunk
              // with 0x20 set means more chunks follow.
              b = overview[index++].toInt() - 0x3F
              result = result or (b and 0x1F shl shift)
              shift += 5
            } while (b >= 0x20)
            // The lowest bit marks the sign: a result of 4 gives 2, and a result of 3 gives
            // (1).inv() = -2.
            val dLat = if ((result and 1) != 0) (result shr 1).inv() else result shr 1
            lat += dLat
            shift = 0
            result = 0
            do {
              b = overview[index++].toInt() - 0x3F
              result = result or (b and 0x1F shl shift)
              shift += 5
            } while (b >= 0x20)
            val dLng = if ((result and 1) != 0) (result shr 1).inv() else result shr 1
            lng += dLng
            // Sums are held in units of 1e-5 degrees, so a running latitude of 3851000 becomes
            // 38.51.
            decoded.add(LatLng((lat.toDouble() / 1E5), lng.toDouble() / 1E5))
          }

          val decodedPoly = decoded.toTypedArray()
          val map = activity.googleMap
          val options = PolylineOptions()
          // The line must be clickable so the map's polyline click listener, such as
          // TripInfoListener, receives taps on it.
          options.clickable(true)
          options.addAll(Arrays.asList(*decodedPoly))
          Objects.requireNonNull(map)
          val polyLine = try {
            map.addPolyline(options).also { Objects.requireNonNull(it, "null reference") }
          } catch (e: RemoteException) {
            // Map calls that can raise RemoteException are rethrown as the maps library's
            // unchecked RuntimeRemoteException.
            throw RuntimeRemoteException(e)
          }
          try {
            polyLine.width = 4f
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
          val startCap = RoundCap()
          Objects.requireNonNull(startCap, "startCap must not be null")
          try {
            polyLine.startCap = startCap
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
          val endCap = RoundCap()
          Objects.requireNonNull(endCap, "endCap must not be null")
          try {
            polyLine.endCap = endCap
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
          try {
            polyLine.tag = "Est"
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
        }
      }
    }
  }

}
