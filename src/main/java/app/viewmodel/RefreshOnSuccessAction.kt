/*
 * Callable that forwards a status response to parent.owner.statusResult.k and then, only when the
 * response succeeded, asks the scheduler to refresh user data and data.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class RefreshOnSuccessAction(
        private val parent: ClaimRepository3.ScheduleObserver,
        private val response: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        parent.owner.statusResult.k(response)
        if (response.errorMessage == null) {
            val stat = response.data as StatusResponse?
            if (stat?.error == "") {
                parent.scheduler.refreshUserData(parent.owner.getApiKey(), parent.owner.getUserName())
                parent.scheduler.refreshData(parent.owner.getApiKey())
            }
        }

    }
}
