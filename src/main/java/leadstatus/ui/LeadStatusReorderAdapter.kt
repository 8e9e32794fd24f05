/*
 * Shows lead statuses in the same row layout as the plain status list, but for drag reordering:
 * the more button becomes a gray menu icon and long press gets a no-op listener. As an
 * ItemMoveCallback, it moves entries inside the mutable list it was given. The caller's list
 * object therefore ends up in the new order, and RecyclerView is told of each move.
 */
package leadstatus.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.reorder.ItemMoveCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import java.util.Collections

class LeadStatusReorderAdapter(
    val context: Context,
    val leadStatuses: MutableList<LeadStatus>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status, parent, false)
        return ReorderViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return leadStatuses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReorderViewHolder).run {
            val status = leadStatuses[position]
            colorCard.setCardBackgroundColor(Color.parseColor(status.hexColor))
            nameText.text = status.leadStatusName
            moreButton.setImageDrawable(context.getDrawable(R.drawable.ic_menu_24dp))
            moreButton.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            // A shared listener that returns false replaces any long-press listener the view had.
            itemView.setOnLongClickListener(NoopLongClickListener)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        when {
            fromPosition < toPosition -> {
                // Moving down: adjacent swaps carry the item forward one slot at a time. For
                // example, moving from 1 to 3 swaps (1,2) and then (2,3), which leaves the item at
                // 3 and shifts the two rows in between up by one.
                for (index in fromPosition until toPosition) {
                    Collections.swap(leadStatuses, index, index + 1)
                }
            }
            // Same as fromPosition > toPosition; equal positions match neither branch and leave
            // the list unchanged.
            fromPosition >= toPosition + 1 -> {
                var index = fromPosition
                // Moving up: swaps walk from fromPosition down to toPosition + 1. For example,
                // moving from 4 to 1 swaps (4,3), (3,2) and (2,1), then stops after index 2.
                while (true) {
                    Collections.swap(leadStatuses, index, index - 1)
                    if (index == toPosition + 1) break
                    index--
                }
            }
        }
        // Reports the single move so rows animate without a full rebind; returning true tells the
        // caller the move was accepted.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    class ReorderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorCard = view.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val nameText = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val moreButton = view.findViewById<ImageView>(R.id.leadStatusMoreOptionsIv)!!
    }

}
