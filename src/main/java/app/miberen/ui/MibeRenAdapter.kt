/*
 * Binds a list of MibeRenDetails records to RecyclerView rows, one row per record, filling in the
 * employee name, the start branch, the start time with its timezone, the remarks and the vehicle
 * type. A tap on a row goes through a MibeRenClickListener, which reads the listener back off this
 * adapter and hands it that row's record.
 */
package app.miberen.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.convertDateTimeFormat
import app.trip.callback.TripDetailsListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MibeRenDetails

class MibeRenAdapter(
    val context: Context,
    val tripList: List<MibeRenDetails>,
    val listener: TripDetailsListener
) : RecyclerView.Adapter<MibeRenAdapter.ViewHolder>() {

    override fun getItemCount(): Int = tripList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tripList[position]

        holder.apply {
            nameText.text = item.employeeName

            // The branch row shows only when both the number and the name are present, and only
            // the name is displayed; otherwise the whole layout is removed with GONE.
            if (item.startBranchNo != null && item.startBranchName != null) {
                branchLayout.setVisibility(View.VISIBLE)
                branchText.text = item.startBranchName
            } else {
                branchLayout.setVisibility(View.GONE)
            }

            // The timezone is appended after "GMT", so a timezone of "+8" ends the text with
            // "(GMT+8)".
            dateText.text = "${item.startedOn!!.convertDateTimeFormat()} (GMT${item.timezone})"

            // A null remark is shown as "-".
            remarksText.text = item.startRemarks ?: "-"

            // Only an ID equal to the empty string selects the by_car text; any other value
            // selects by_motorcycle.
            vehicleText.text =
                if (item.tripTransportationID == "") context.getString(R.string.by_car) else context.getString(
                    R.string.by_motorcycle
                )

            // A new listener is made on every bind, so a recycled row always reports the record at
            // its current position.
            itemView.setOnClickListener(MibeRenClickListener(this@MibeRenAdapter, item))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_miberen, parent, false)
        return ViewHolder(inflater)
    }

    /**
     * Each view is looked up once per holder, and the !! makes a missing id fail when the holder
     * is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.employeeNameTv)!!
        val branchLayout = itemView.findViewById<LinearLayout>(R.id.startBranchLl)!!
        val branchText = itemView.findViewById<TextView>(R.id.startBranchTv)!!
        val dateText = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val vehicleText = itemView.findViewById<TextView>(R.id.vehicleTv)!!
        val remarksText = itemView.findViewById<TextView>(R.id.remarksTv)!!
    }
}
