/*
 * Forwards a tap on a notification row to the adapter's listener, passing the row's bound item.
 */
package app.notifications.list

import android.view.View
import app.ui.model.NotificationItem

class ItemClickListener(
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onNotificationClicked(
            item
        )
    }

}
