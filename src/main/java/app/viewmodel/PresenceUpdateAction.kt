/*
 * Publishes any Resource on the trip holder's presence stream, without checking for an error.
 */
package app.viewmodel

import app.network.api.Resource

internal class PresenceUpdateAction(
    private val owner: TripStateHolder,
    private val result: Resource<*>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.presenceLiveData.setValue(result)
    }
}
