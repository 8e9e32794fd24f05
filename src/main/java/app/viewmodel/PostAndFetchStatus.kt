/*
 * Passes a clocking submit result to submitResult.k, then, on success, refetches clocking requests
 * with the outer repository's API key; when there is no key, no refetch happens.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class PostAndFetchStatus(
    val outer: ClockingRepository.SubmitObserver,
    val it: Resource<StatusResponse>
) : () -> Unit {
    override fun invoke() {
        outer.outer.submitResult.k(it)
        if (it.error == null && outer.outer.getApiKey() != null)
            outer.outer.clockingDataSource.fetchClockingRequests(outer.outer.getApiKey()!!)
    }
}
