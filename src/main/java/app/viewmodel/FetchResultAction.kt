/*
 * Holds one resource and, when invoked, passes it to k on the owner's dashboardResult.
 */
package app.viewmodel

import app.network.api.Resource

class FetchResultAction(private val owner: DashboardViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.dashboardResult.k(resource)
    }
}
