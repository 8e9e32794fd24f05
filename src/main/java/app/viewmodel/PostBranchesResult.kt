package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch

/**
 * A lambda class that sets the branches state
 * on [AttendanceRepository.branches].
 *
 * @param it a state of a list of [Branch] received from the data source.
 */
class PostBranchesResult(
    val outer: AttendanceRepository.BranchesObserver,
    val it: Resource<List<Branch>>
) : () -> Unit {
    override fun invoke() {
        outer.outer.branches.k(it)
    }
}
