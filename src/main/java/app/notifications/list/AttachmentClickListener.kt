package app.notifications.list

import android.view.View
import app.ui.model.NotificationItem

class AttachmentClickListener(
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem,
    private val holder: NotificationsAdapter.NotificationViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // note (the attachment path) is non-blank here, because the image is only visible, and so
        // tappable, when it is.
        adapter.listener.onAttachmentClicked(
            item.note!!,
            holder.attachmentImage
        )
    }

}
