package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that sets the received state on
 * [CompanyRepository.updateStatus], then refreshes the repository.
 *
 * @param it a state received from the data source.
 */
class PostResultAndReload(
    val outer: CompanyRepository.UpdateObserver,
    val it: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.updateStatus.k(it)
        outer.outer.refresh()
    }
}
