/*
 * Holds the notifications repository and exposes its notificationsData, read once on first access.
 */
package app.notifications.list

import androidx.lifecycle.ViewModel
import app.viewmodel.NotificationsRepository

class NotificationsViewModel(
    val repository: NotificationsRepository,
) : ViewModel() {

    val lazyData by lazy { repository.notificationsData }

}
