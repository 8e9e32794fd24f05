/*
 * Binds each TripHistory to a row built from layout_trip_history. Each row shows the employee, a
 * status label with a colour and an end icon, the start date and time with its timezone, the
 * transport type and icon, the remarks, the start and finish branches, the distance and the
 * duration. A click on a row goes through TripHistoryClickListener to the listener passed to this
 * adapter.
 */
package trip.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.UiHelpers
import app.core.base.ui.history.trip.listener.TripHistoryListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TripHistory
import java.util.Locale

class TripHistoryAdapter(val context: Context, val tripList: List<TripHistory>, val listener: TripHistoryListener):
    RecyclerView.Adapter<TripHistoryAdapter.TripHistoryViewHolder>() {

    override fun getItemCount(): Int = tripList.size

    override fun onBindViewHolder(holder: TripHistoryViewHolder, position: Int) {
        val tripHistory = tripList[position]
        holder.employeeNameTv.text = tripHistory.employeeName
        holder.statusTv.text = tripHistory.tripStatusName?.uppercase(Locale.getDefault())
        // Statuses are compared in lowercase, so "FINISH" and "Finish" both match "finish". A null
        // status, "cancel" and any unknown status all get the plain bg_round_small drawable.
        val statusDrawable = when (tripHistory.tripStatusName?.lowercase(Locale.getDefault())) {
            "reject" -> R.drawable.bg_round_small_red
            "finish" -> R.drawable.bg_round_small_primary
            "on trip" -> R.drawable.bg_round_small_green
            else -> R.drawable.bg_round_small
        }
        // "cancel" is listed separately, but it gets the same gray as the else branch. A null
        // status also ends up gray.
        val statusColor = when (tripHistory.tripStatusName?.lowercase(Locale.getDefault())) {
            "cancel" -> UiHelpers.contextColor(context, R.color.colorGray)
            "reject" -> UiHelpers.contextColor(context, R.color.colorRed)
            "finish" -> UiHelpers.contextColor(context, R.color.colorPrimary)
            "on trip" -> UiHelpers.contextColor(context, R.color.colorGreen)
            else -> UiHelpers.contextColor(context, R.color.colorGray)
        }
        holder.statusTv.apply {
            setTextColor(statusColor)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, statusDrawable, 0)
        }
        // Date part (yyyy-MM-dd) and time part (HH:mm) of the start timestamp
        val details = tripHistory.startedOn!!.let { arrayOf(it.substring(0, 10), it.substring(11, 16)) }
        val bikeDrawable = context.getDrawable(R.drawable.ic_directions_bike_grey_24dp)
        val carDrawable = context.getDrawable(R.drawable.ic_directions_car_grey_24dp)
        // The timezone is inserted exactly as it arrives. For example, "+7" gives a text ending
        // "08:30 (GMT+7)", and a null timezone prints as "GMTnull".
        holder.dateTv.text = "${UiHelpers.formatDateLong(details[0])}, ${details[1]} (GMT${tripHistory.timezone})"
        holder.vehicleTv.apply {
            text = this@TripHistoryAdapter.context.getString(R.string.travel_by) + " ${tripHistory.transportationType}"
            // Only the exact, case-sensitive value "Mobil" gets the car icon. Every other value,
            // including null, gets the bike icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (tripHistory.transportationType == "Mobil") carDrawable else bikeDrawable, null, null, null)
        }
        holder.remarkTv.text = if (tripHistory.startRemarks.isNullOrBlank()) "-" else tripHistory.startRemarks
        holder.startBranchTv.text = if (tripHistory.startBranchName.isNullOrBlank()) "-" else tripHistory.startBranchName
        holder.finishBranchTv.text = if (tripHistory.finishBranchName.isNullOrBlank()) "-" else tripHistory.finishBranchName
        // The distance string is shown as given with " KM" appended, so "12.5" becomes "12.5 KM".
        // A null or blank value is shown as "-".
        holder.distanceTv.text = if (tripHistory.distanceKM.isNullOrBlank()) "-" else "${tripHistory.distanceKM} KM"
        // A non-blank durationSecond must parse as a whole number. A value such as "12.5" or "abc"
        // makes toLong throw NumberFormatException.
        holder.durationTv.text = if (tripHistory.durationSecond.isNullOrBlank()) "-" else UiHelpers.formatUnixTimeUtc(tripHistory.durationSecond!!.toLong())
        // A new listener is attached on every bind and replaces the previous one. As a result, a
        // recycled row always reports the trip it currently shows.
        holder.tripLayout.setOnClickListener(TripHistoryClickListener(this, tripHistory))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripHistoryViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_trip_history, parent, false)
        return TripHistoryViewHolder(v)
    }

    class TripHistoryViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val employeeNameTv: TextView = itemView.findViewById<TextView>(R.id.a_nameTv)!!
        val statusTv: TextView = itemView.findViewById<TextView>(R.id.statusTv)!!
        val dateTv: TextView = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val vehicleTv: TextView = itemView.findViewById<TextView>(R.id.vehicleTv)!!
        val remarkTv: TextView = itemView.findViewById<TextView>(R.id.remarkTv)!!
        val startBranchTv: TextView = itemView.findViewById<TextView>(R.id.startBranchTv)!!
        val finishBranchTv: TextView = itemView.findViewById<TextView>(R.id.finishBranchTv)!!
        val distanceTv: TextView = itemView.findViewById<TextView>(R.id.travelDistanceTv)!!
        val durationTv: TextView = itemView.findViewById<TextView>(R.id.travelDurationTv)!!
        val tripLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.tripLl)!!
    }
}
