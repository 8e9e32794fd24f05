/*
 * Invoking it stores the captured branch Resource in the outer branchLive, then calls
 * refreshDivision and then loadPosition.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch

class BranchLoadAction(val owner: BranchListObserver, val value: Resource<List<Branch>>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.branchLive.setValue(value)
        owner.outer.refreshDivision()
        owner.outer.loadPosition()
    }
}
