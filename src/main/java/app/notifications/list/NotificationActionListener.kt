/*
 * Callbacks the notification list raises for row taps and for taps on an attachment image.
 */
package app.notifications.list

import android.widget.ImageView
import app.ui.model.NotificationItem

interface NotificationActionListener {
    fun onNotificationClicked(notificationsItem: NotificationItem)
    fun onAttachmentClicked(fullMediaPath: String, imageView: ImageView)
}
