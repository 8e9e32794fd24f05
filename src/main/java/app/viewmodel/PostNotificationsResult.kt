package app.viewmodel

import app.network.api.Resource
import app.ui.model.NotificationItem

/**
 * A lambda function class that posts [result] to the enclosing repository's live data.
 *
 * @param result the state received from the data source.
 */
class PostNotificationsResult(
    val outer: InvoiceRepository.NotificationsObserver,
    val result: Resource<List<NotificationItem>>
) : () -> Unit {
    override fun invoke() {
        outer.outer.notificationsResult.k(result)
    }
}
