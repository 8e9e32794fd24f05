/*
 * Callable that puts the given resource into NotificationViewModel's notificationsResult when it
 * is run.
 */
package app.viewmodel

import app.network.api.Resource

class PostQ2ResultAction(private val owner: NotificationViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.notificationsResult.value = resource
    }
}
