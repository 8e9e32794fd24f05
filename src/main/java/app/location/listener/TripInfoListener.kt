/*
 * Shows trip details when a route polyline is tapped. A "Real" tag shows the driven distance and
 * duration, and an "Est" tag shows the estimated ones, both taken from the first trip in the list;
 * any other tag does nothing. The shared DialogDismissListener instances close the dialog on OK.
 */
package app.location.listener

import android.content.DialogInterface
import android.os.RemoteException
import app.network.api.formatUnixTimeUtc
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TripHistory
import com.google.android.gms.maps.model.RuntimeRemoteException

class TripInfoListener(val host: TripDetailObserver<*>, val trips: List<TripHistory>) : GoogleMap.OnPolylineClickListener {
  override fun onPolylineClick(polyline: Polyline) {
    // Polylines are tagged "Real" for the driven route and "Est" for the estimated one
    val realTag = try {
      polyline.tag
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    if (realTag == "Real") {
      val alert = AlertDialog.Builder(host.activity)
      // Only trips[0] is read, so the list must hold at least one trip.
      alert.setTitle(host.activity.getString(R.string.trip_info) + trips[0].employeeName)
      // A blank distance shows "-" alone and leaves out the duration line. Otherwise "12.5" gives
      // "12.5 Km", followed by the duration from formatUnixTimeUtc.
      alert.setMessage(host.activity.getString(R.string.history_tripdistance) + " " + if (trips[0].distanceKM.isNullOrBlank()) "-" else "${trips[0].distanceKM} Km\n${host.activity.getString(R.string.trip_duration)} ${if (trips[0].durationSecond.isNullOrBlank()) "-" else trips[0].durationSecond?.toLong()?.formatUnixTimeUtc()}")
      alert.setPositiveButton(host.activity.getString(R.string.ok), DialogDismissListener.DISMISS_FIRST)
      alert.show()
    }

    val estimateTag = try {
      polyline.tag
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }

    if (estimateTag == "Est") {
      val alert = AlertDialog.Builder(host.activity)
      alert.setTitle(host.activity.getString(R.string.trip_estinfo) + trips[0].employeeName)
      // The estimated distance is parsed and printed again, so "7" shows as "7.0 Km".
      alert.setMessage(host.activity.getString(R.string.history_tripestdistance) + " " + if (trips[0].estimateDistanceKM.isNullOrBlank()) "-" else "${trips[0].estimateDistanceKM?.toDouble().toString()} Km\n${host.activity.getString(R.string.trip_duration)} ${if (trips[0].estimateDurationSecond.isNullOrBlank()) "-" else trips[0].estimateDurationSecond?.let { it.toLong().formatUnixTimeUtc() }}")
      alert.setPositiveButton(host.activity.getString(R.string.ok), DialogDismissListener.DISMISS_SECOND)
      alert.show()
    }
  }

  /**
   * Modes 0 and 1 both dismiss the clicked dialog, and the two companion instances are shared by
   * every alert.
   */
  class DialogDismissListener(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      when (this.mode) {
        0 -> dialog.dismiss()
        1 -> dialog.dismiss()
        else -> throw NullPointerException()
      }
    }

    companion object {
      val DISMISS_FIRST = DialogDismissListener(0)
      val DISMISS_SECOND = DialogDismissListener(1)
    }
  }

}
