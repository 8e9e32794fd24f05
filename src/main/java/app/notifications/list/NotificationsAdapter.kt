/*
 * Binds notification items into list rows and turns row and attachment taps into calls on the
 * listener supplied at construction. onCreateViewHolder inflates a row layout, and
 * NotificationViewHolder looks up its views once. onBindViewHolder then fills in the text, read
 * state and attachment for the item at a position. The adapter keeps the list reference it is
 * given and does not copy it.
 */
package app.notifications.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import app.network.api.formatDateLong
import app.network.api.getPresenter
import app.ui.model.NotificationItem

class NotificationsAdapter(
    val context: Context,
    val items: List<NotificationItem>,
    val listener: NotificationActionListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows are recycled, so every text, both visibility branches, the background and both click
     * listeners are set again on each bind. Leaving one out would show the previous item's state
     * or open the previous item.
     */
    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as NotificationViewHolder
        val item = items[i]

        holder.reasonText.text = item.reason
        holder.employeeNameText.text = item.employeeName

        // A null or blank description shows "-", so the line is never empty.
        holder.descriptionText.text = if (item.subtitle.isNullOrBlank()) "-" else item.subtitle
        holder.dateText.text = item.createdOn.formatDateLong()

        // read / unread items
        if (item.read) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight))
        }

        // show attachment
        if (item.note.isNullOrBlank()) {
            holder.noAttachmentText.visibility = View.VISIBLE
            holder.attachmentImage.visibility = View.GONE
        } else {
            holder.noAttachmentText.visibility = View.GONE
            holder.attachmentImage.visibility = View.VISIBLE

            // image loading
            context.getPresenter().load(
                item.note
            )
                .centerInside()
                .into(holder.attachmentImage)
        }

        // The attachment listener needs the holder to reach the image view that the viewer's
        // transition starts from.
        holder.attachmentImage.setOnClickListener(AttachmentClickListener(this, item, holder))
        holder.itemView.setOnClickListener(ItemClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_list_notifications,
                parent, false
            )
        )
    }

    /**
     * Looks up each view once per inflated row, so binds don't repeat findViewById.
     */
    class NotificationViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val reasonText: TextView = itemView.findViewById(R.id.notifReasonTv)
        val employeeNameText: TextView = itemView.findViewById(R.id.employeeNameTv)
        val descriptionText: TextView = itemView.findViewById(R.id.notifDescriptionTv)
        val dateText: TextView = itemView.findViewById(R.id.notifDateTv)
        val attachmentImage: ImageView = itemView.findViewById(R.id.attachmentIv)
        val noAttachmentText: TextView = itemView.findViewById(R.id.noAttachmentTv)
    }

}
