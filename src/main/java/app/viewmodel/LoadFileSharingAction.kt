package app.viewmodel

import app.network.api.Resource
import kotlin.jvm.internal.Lambda

internal class LoadFileSharingAction(private val owner: ClaimRepository.ResultObserver, private val response: Resource<*>): Lambda<Unit>(0), () -> Unit
{
    override fun invoke() {
        // Both submitResult and updateResult receive the same response before the employee fetch
        // starts.
        owner.claimRepository.submitResult.k(response)
        owner.claimRepository.updateResult.k(response)

        // fails early when no token is stored
        owner.claimRepository.localStorage.getToken()!!
        // The token is read again with !!, so the fetch never runs without one.
        owner.inventoryRepository.fetchEmployees(owner.claimRepository.localStorage.getToken()!!, "1")
    }
}
