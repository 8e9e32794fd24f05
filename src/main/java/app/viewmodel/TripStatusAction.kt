/*
 * Publishes a status result on the owner's report builder, then reloads notifications with that
 * builder's API key, even when the result is an error.
 */
package app.viewmodel

import app.network.api.Resource

class TripStatusAction(
    private val owner: ScheduleObserverTwo,
    private val result: Resource<*>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.reportBuilder.statusLiveData.setValue(result)
        owner.notificationsViewModel.reloadNotifications(owner.reportBuilder.getApiKey())
    }
}
