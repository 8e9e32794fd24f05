/*
 * When run, stores the resource in readResult and then refreshes NotificationViewModel's
 * notifications.
 */
package app.viewmodel

import app.network.api.Resource

class PostBFResultAction(private val owner: NotificationViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.readResult.value = resource
        owner.refreshNotifications()
    }
}
