/*
 * Shows notification sections as cards, highlights those whose selected flag is set, and reports a
 * card tap to the listener by position. The adapter only reads the flags.
 * NotificationSectionListener changes them and calls notifyDataSetChanged so the cards are
 * rebound.
 */
package app.notifications.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import app.ui.model.NotificationSectionItem

class SectionsAdapter(
    val context: Context,
    val sections: List<NotificationSectionItem>,
    val listener: SectionSelectListener,
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * The background is set in both branches because cards are recycled. A selected card uses the
     * light primary colour and the others use white.
     */
    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as SectionViewHolder
        val item = sections[i]

        // init text
        holder.titleText.text = item.label

        // init card background color
        holder.cardView.setCardBackgroundColor(
            if (item.selected)
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            else
                ContextCompat.getColor(context, R.color.colorWhite)
        )

        // The listener keeps the bind-time index i, which matches the sections list because
        // binding reads the list at that same index.
        holder.itemView.setOnClickListener(SectionItemClickListener(this, i))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return SectionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_notifications_section, parent, false)
        )
    }

    /**
     * The card and title views are found once per inflated card.
     */
    class SectionViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.notifSectionCv)
        val titleText: TextView = itemView.findViewById(R.id.notifSectionTv)
    }


}
