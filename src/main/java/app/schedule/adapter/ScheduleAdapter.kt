/*
 * Shows schedules as text-only rows that display scheduleName and reports a tapped row's schedule
 * through the caller's listener. The adapter reads the given list by index and keeps no copy of
 * it. Changing that list therefore needs a matching RecyclerView notify call.
 */
package app.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ScheduleResponse

class ScheduleAdapter(
    val schedules: List<ScheduleResponse>,
    val listener: (ScheduleResponse?) -> Unit
) : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {
    override fun getItemCount(): Int = schedules.size
    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val schedule = schedules[position]
        holder.rowView.findViewById<TextView>(R.id.itemTv).text = schedule.scheduleName
        // A fresh click listener is set on every bind, so a recycled row reports the schedule it
        // now shows, not an earlier one.
        holder.itemView.setOnClickListener(
            ScheduleClickListener(
                listener,
                schedule
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val rowView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.layout_list_textonly, parent, false)
        return ScheduleViewHolder(
            rowView
        )
    }

    /**
     * Holds the inflated row so that binding can look up itemTv.
     */
    class ScheduleViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView)
}
