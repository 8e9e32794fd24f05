/*
 * Posts a resource to the owner's branch list; the generic cast is not checked at runtime beyond
 * Resource itself.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch

internal class SetBranchesAction(
    private val owner: BranchViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.branchesResult.postValue(resource as Resource<List<Branch>>)
    }
}
