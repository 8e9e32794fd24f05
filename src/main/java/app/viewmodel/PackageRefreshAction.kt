/*
 * When invoked, passes the captured response to refreshResult.k, then calls reloadData and then
 * refreshState on owner.outer, in that order.
 */
package app.viewmodel

import app.network.api.Resource

class PackageRefreshAction(
    private val owner: PackageRefreshOwner,
    private val response: Resource<*>?
) : () -> Unit {
    override fun invoke() {
        owner.outer.refreshResult.k(response)
        owner.outer.reloadData()
        owner.outer.refreshState()
    }
}
