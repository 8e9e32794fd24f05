/*
 * Renders a lead's status history as a vertical timeline in a RecyclerView, one row per
 * LeadStatusHistory. Each row shows the author with a formatted date, the status name in the
 * entry's hex colour, and the remark or "-". The marker drawable and the colours of the timeline's
 * start and end lines depend on where the row sits in the list. The first row and a lone row use
 * the active marker, and every marker is tinted with the entry's colour.
 */
package crm.leadstatus

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatusHistory
import com.github.vipulasri.timelineview.TimelineView

class StatusHistoryAdapter(private val context: Context, private val histories : List<LeadStatusHistory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        return histories.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as StatusHistoryViewHolder
        val history = histories[position]

        // Falls back to createdOn when statusDate is null or blank; the !! throws if createdOn is
        // null as well.
        val statusDate = if (history.statusDate.isNullOrBlank()) history.createdOn else history.statusDate
        vh.createdOnText.text = "${history.createdBy} ${statusDate!!.formatDateLong()}"

        vh.leadStatusText.text = history.leadStatusName
        // hexColor must be a string Color.parseColor accepts, such as "#RRGGBB", or parseColor
        // throws IllegalArgumentException.
        vh.leadStatusText.setTextColor(Color.parseColor(history.hexColor))

        vh.remarkText.text = if (history.description.isNullOrBlank()) "-" else history.description

        // With three entries: position 0 gets the active marker, a start line set to
        // android.R.color.transparent and an end line in its colour. Position 1 has both lines
        // coloured. Position 2 gets the plain marker, a coloured start line and a transparent end
        // line.
        if (histories.size == 1){
            val marker = context.getDrawable(R.drawable.ic_marker_active)
            marker!!.setTint(Color.parseColor(history.hexColor))

            vh.timeline.marker = marker

            // getItemViewType is not overridden, so the default 0 is passed as the view type.
            vh.timeline.setStartLineColor(android.R.color.transparent,getItemViewType(position))
            vh.timeline.setEndLineColor(android.R.color.transparent,getItemViewType(position))
        }else{
            if (position == 0){
                val marker = context.getDrawable(R.drawable.ic_marker_active)
                marker!!.setTint(Color.parseColor(history.hexColor))

                vh.timeline.marker = marker

                vh.timeline.setStartLineColor(android.R.color.transparent,getItemViewType(position))
                vh.timeline.setEndLineColor(Color.parseColor(history.hexColor),getItemViewType(position))
            }else{
                if (position == histories.size - 1){
                    val marker = context.getDrawable(R.drawable.ic_marker)
                    marker!!.setTint(Color.parseColor(history.hexColor))

                    vh.timeline.marker = marker

                    vh.timeline.setStartLineColor(Color.parseColor(history.hexColor),getItemViewType(position))
                    vh.timeline.setEndLineColor(android.R.color.transparent,getItemViewType(position))
                }else{
                    val marker = context.getDrawable(R.drawable.ic_marker)
                    marker!!.setTint(Color.parseColor(history.hexColor))

                    vh.timeline.marker = marker

                    vh.timeline.setStartLineColor(Color.parseColor(history.hexColor),getItemViewType(position))
                    vh.timeline.setEndLineColor(Color.parseColor(history.hexColor),getItemViewType(position))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status_history,parent,false)

        return StatusHistoryViewHolder(view)

    }

    /**
     * Views are looked up once per holder; the !! makes a layout without these ids fail when the
     * holder is created.
     */
    class StatusHistoryViewHolder(view : View) : RecyclerView.ViewHolder(view){
        val timeline = itemView.findViewById<TimelineView>(R.id.statusHistoryTimeline)!!
        val createdOnText = itemView.findViewById<TextView>(R.id.historyCreatedOnTv)!!
        val leadStatusText = itemView.findViewById<TextView>(R.id.leadStatusTv)!!
        val remarkText = itemView.findViewById<TextView>(R.id.changeStatusRemarkTv)!!

    }
}
