/*
 * Shows a lead's notes as a vertical timeline of cards. Each card gets the author and creation
 * date, the content, and a marker and line colours chosen by its position. The first card gets the
 * active marker and no line above it, the last gets no line below, and a lone card gets no lines
 * at all. A tap on a card passes that card's note to the listener through LeadNoteClickListener.
 */
package app.crm.leadnotes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadNotes

import com.github.vipulasri.timelineview.TimelineView

import app.crm.leaddeals.listener.LeadNoteSelectListener
import app.network.api.formatDateLong

class LeadNotesAdapter(val context: Context, val list: List<LeadNotes>, val listener: LeadNoteSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is fixed at construction, so the count is always its size.
     */
    override fun getItemCount(): Int = list.size

    class LeadNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = itemView.findViewById(R.id.leadNotesCv)
        val timeline: TimelineView = itemView.findViewById(R.id.notesTimeline)
        val createdTv: TextView = itemView.findViewById(R.id.notesCreatedTv)
        val contentTv: TextView = itemView.findViewById(R.id.notesContentTv)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LeadNotesViewHolder.
        val viewHolder = holder as LeadNotesViewHolder

        val note = list[position]

        with(viewHolder.timeline) {
            // Every note must have a non-null createdOn.
            viewHolder.createdTv.text = "${note.createdBy} ${note.createdOn!!.formatDateLong()}"

            viewHolder.contentTv.text = note.noteContent

            // For three notes, position 0 gets the active marker with a transparent start line and
            // a primary end line. Position 1 gets gray lines on both sides. Position 2 gets a gray
            // start line and a transparent end line.
            if (list.size == 1) {
                setMarker(this@LeadNotesAdapter.context.getDrawable(R.drawable.ic_marker_active))

                // getItemViewType is not overridden, so every row passes the default view type.
                setStartLineColor(android.R.color.transparent, getItemViewType(position))
                setEndLineColor(android.R.color.transparent, getItemViewType(position))
            } else {
                if (position == 0) {
                    setMarker(this@LeadNotesAdapter.context.getDrawable(R.drawable.ic_marker_active))

                    setStartLineColor(android.R.color.transparent, getItemViewType(position))
                    setEndLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorPrimary), getItemViewType(position))
                } else {
                    if (position == list.size - 1) {
                        setMarker(this@LeadNotesAdapter.context.getDrawable(R.drawable.ic_marker))

                        setStartLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), getItemViewType(position))
                        setEndLineColor(android.R.color.transparent, getItemViewType(position))
                    } else {
                        setMarker(this@LeadNotesAdapter.context.getDrawable(R.drawable.ic_marker))

                        setStartLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), getItemViewType(position))
                        setEndLineColor(ContextCompat.getColor(this@LeadNotesAdapter.context, R.color.colorGray), getItemViewType(position))
                    }
                }
            }
        }

        // A new listener is made on each bind so it holds the note now shown in this recycled
        // view.
        viewHolder.cardView.setOnClickListener(LeadNoteClickListener(this, note))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_notes, parent, false)
        return LeadNotesViewHolder(view)
    }
}
