package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * A lambda class that sets the received status on
 * [CompanyRepository.deleteStatus], then refreshes the repository.
 *
 * @param it the [StatusResponse] state received from the data source.
 *
 * @see StatusResponse
 */
class PostResultAndRefresh(
    val outer: CompanyRepository.DeleteObserver,
    val it: Resource<StatusResponse>
) : () -> Unit {
    override fun invoke() {
        outer.outer.deleteStatus.k(it)
        outer.outer.refresh()
    }
}
