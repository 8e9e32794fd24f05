/*
 * Binds a list of lead handover records to rows that show the creator and date, the handover
 * remark, a "handover to … from …" line with both names in a medium font, and a vertical timeline.
 * The timeline marker and connector lines depend on the row's position. A lone row gets no lines,
 * the first row only a line below, the last only a line above, and middle rows both, so the
 * markers join into one continuous chain.
 */
package app.lead.history

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadHandoverHistory
import com.github.vipulasri.timelineview.TimelineView
import kotlinx.android.synthetic.main.layout_list_lead_handover_history.view.*

class LeadHandoverAdapter(
    private val context: Context,
    private val items: List<LeadHandoverHistory>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever builds HistoryViewHolder.
        with(holder as HistoryViewHolder) {
            // Shows the creator followed by the handover date, falling back to createdOn when
            // handoverDate is null or blank. createdOn must then be non-null, or the !! throws.
            createdOnText.text =
                item.createdBy + " " + (if (item.handoverDate.isNullOrBlank())
                    formatDateLong(item.createdOn!!)
                else
                    formatDateLong(item.handoverDate!!))
            // A null or blank description shows as "-".
            remarkText.text =
                if (item.description.isNullOrBlank()) "-" else item.description
            // The text is laid out as handover_to, space, to-name, space, from, space, from-name,
            // and the span offsets below count those pieces. Both names must be non-null, or the
            // !! throws.
            employeeText.text =
                    SpannableString(
                        context.getString(R.string.handover_to) + " " +
                                item.employeeToName + " " + context.getString(R.string.from) + " " +
                                item.employeeFromName
                    ).apply {
                        // Both employee names are shown in the medium font
                        val toEndIndex =
                            context.getString(R.string.handover_to).length + 1 + item.employeeToName!!.length
                        val toStartIndex = context.getString(R.string.handover_to).length + 1
                        // Example: with an 11-character handover_to, a 3-character to-name and a
                        // 4-character from, toStartIndex is 12, toEndIndex 15 and fromEndIndex 20.
                        // Index 20 is the space after from, so the from-name span starts at 21.
                        val fromEndIndex = toEndIndex + 1 + context.getString(R.string.from).length
                        setSpan(
                            TextAppearanceSpan(
                                context,
                                R.style.RobotoMedium
                            ), toStartIndex, toEndIndex, 0
                        )
                        setSpan(
                            TextAppearanceSpan(
                                context,
                                R.style.RobotoMedium
                            ), fromEndIndex + 1, fromEndIndex +  1 + item.employeeFromName!!.length, 0
                        )
                    }
            // A single record is checked first so that it is not drawn as the first of many rows,
            // with a line below it leading nowhere.
            if (items.size == 1) {
                val drawable =
                    context.getDrawable(R.drawable.ic_marker_active)!!
                        .apply {
                            setTint(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorGray
                                )
                            )
                        }
                timeline.marker = drawable
                timeline.setStartLineColor(android.R.color.transparent, getItemViewType(position))
                timeline.setEndLineColor(android.R.color.transparent, getItemViewType(position))
            } else if (position == 0) {
                // The first of several rows keeps the active marker and draws only the line down
                // to the next row.
                val drawable =
                    context.getDrawable(R.drawable.ic_marker_active)!!
                        .apply {
                            setTint(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorGray
                                )
                            )
                        }
                timeline.marker = drawable
                timeline.setStartLineColor(android.R.color.transparent, getItemViewType(position))
                timeline.setEndLineColor(
                    ContextCompat.getColor(timeline.context, R.color.colorGray),
                    getItemViewType(position)
                )
            } else if (position == items.size - 1) {
                // The last row switches to the plain marker and draws only the line up to the
                // previous row.
                val drawable =
                    context.getDrawable(R.drawable.ic_marker)!!.apply {
                        setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorGray
                            )
                        )
                    }
                timeline.marker = drawable
                timeline.setStartLineColor(
                    ContextCompat.getColor(timeline.context, R.color.colorGray),
                    getItemViewType(position)
                )
                timeline.setEndLineColor(android.R.color.transparent, getItemViewType(position))
            } else {
                // Middle rows draw lines on both sides so they join their neighbours.
                val drawable =
                    context.getDrawable(R.drawable.ic_marker)!!.apply {
                        setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorGray
                            )
                        )
                    }
                timeline.marker = drawable
                timeline.setStartLineColor(
                    ContextCompat.getColor(timeline.context, R.color.colorGray),
                    getItemViewType(position)
                )
                timeline.setEndLineColor(
                    ContextCompat.getColor(timeline.context, R.color.colorGray),
                    getItemViewType(position)
                )
            }
        }
    }

    // The row layout is inflated with attachToRoot false, because the RecyclerView adds the view
    // itself.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HistoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_lead_handover_history, parent, false)
        )
    }

    // Looks up the four row views once per holder, so binding does not search the layout again.
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val createdOnText: TextView = view.historyCreatedOnTv
        val employeeText: TextView = view.handoverEmployeeTv
        val remarkText: TextView = view.handoverRemarkTv
        val timeline: TimelineView = view.handoverHistoryTimeline
    }
}
