/*
 * Binds ClockingHistory entries into RecyclerView rows and sends taps to ClockingHistoryCallback.
 * Each row fills its texts with "-" for blank branch or remarks, and loads the photo through the
 * activity's image loader only when a path exists.
 */
package app.clocking.history.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clocking.history.contract.ClockingHistoryCallback
import app.network.api.formatDateLong
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory

/** One row a clocking: who, what, when and where; its photo opens the viewer, the row the map. */
class ClockingHistoryAdapter(
    val activity: Activity,
    val historyList: List<ClockingHistory>,
    val callback: ClockingHistoryCallback
) : RecyclerView.Adapter<ClockingHistoryAdapter.ViewHolder>() {

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameTv: TextView = v.findViewById(R.id.a_nameTv)
        val logTypeTv: TextView = v.findViewById(R.id.logTypeTv)
        val dateTv: TextView = v.findViewById(R.id.a_dateTv)
        val branchTv: TextView = v.findViewById(R.id.branchTv)
        val remarkTv: TextView = v.findViewById(R.id.remarkTv)
        val clockingIv: ImageView = v.findViewById(R.id.clockingIv)
    }

    override fun getItemCount(): Int = historyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_clocking_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = historyList[position]
        holder.nameTv.text = history.employeeName
        holder.logTypeTv.text = history.logTypeName
        val logDate = history.logDate.orEmpty()
        // A value shorter than 16 characters is shown as it is. A longer one shows characters 0–9
        // through formatDateLong, then characters 11–15 as the time, then the zone, so a timezone
        // of "+8" ends the text with "(GMT+8)".
        holder.dateTv.text = if (logDate.length < 16) logDate
            else "${formatDateLong(logDate.substring(0, 10))}, ${logDate.substring(11, 16)} (GMT${history.timezone})"
        holder.branchTv.text = if (history.branchName.isNullOrBlank()) "-" else history.branchName
        holder.remarkTv.text = if (history.remarks.isNullOrBlank()) "-" else history.remarks
        val photo = history.fullIconPath
        // The photo view is hidden for a null or blank path; only a non-blank path is loaded and
        // given a tap handler.
        holder.clockingIv.visibility = if (photo.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!photo.isNullOrBlank()) {
            getPresenterFromActivity(activity).load(photo).into(holder.clockingIv)
            holder.clockingIv.setOnClickListener { callback.showImage(photo, holder.clockingIv) }
        }
        // The whole row opens the location, apart from the photo's own tap.
        holder.itemView.setOnClickListener { callback.showLocation(history) }
    }
}
