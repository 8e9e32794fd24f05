package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.ui.model.NotificationItem
import co.evnero.bosscompany.helper.enums.NotificationsSection

/** The notifications screen's store: the requests waiting for the company, by section. */
interface NotificationsRepository {
    /** The items of the selected section, newest first. */
    val notificationsData: LiveData<Resource<List<NotificationItem>>>

    fun selectSection(notificationsSection: NotificationsSection)

    /** Asks the server again; the items come on [notificationsData]. */
    fun loadNotifications()

    fun refresh() = loadNotifications()
}
