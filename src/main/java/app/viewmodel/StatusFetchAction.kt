/*
 * Publishes a status result. Only when that result has no error message, it asks the owner to
 * fetch the statuses again.
 */
package app.viewmodel

import app.network.api.Resource

internal class StatusFetchAction(
    private val owner: StatusHolder,
    private val result: Resource<*>
) : () -> kotlin.Unit {
    override fun invoke() {
        owner.statusLiveData.setValue(result)
        if (result.errorMessage == null) {
            owner.fetchStatuses()
        }
    }
}
