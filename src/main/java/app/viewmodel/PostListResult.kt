package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.RaldaRiaList

/**
 * A lambda function class that will set the state of clocking lists.
 *
 * @param it a state of clocking lists received from the data source.
 *
 * @see RaldaRiaList
 */
class PostListResult(
    val outer: EmployeeRequestRepository.ClockingListObserver,
    val it: Resource<RaldaRiaList>
) : () -> Unit {
    override fun invoke() {
        outer.outer.listResult.k(it)
    }
}
