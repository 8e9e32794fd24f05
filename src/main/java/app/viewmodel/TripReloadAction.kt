/*
 * Publishes an update result, then reloads leads, trips and branches in that order, even when the
 * update failed.
 */
package app.viewmodel

import app.network.api.Resource

class TripReloadAction(
    private val owner: LeadStateHolder,
    private val result: Resource<*>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.updateStatusLiveData.setValue(result)
        owner.loadLeads()
        owner.loadTrips()
        owner.refreshBranches()
    }
}
