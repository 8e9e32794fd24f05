/*
 * When run, sets InvoiceViewModel's bankList to the resource, then calls its clearCache.
 */
package app.viewmodel

import app.network.api.Resource

class PostJ2ResultAction(private val owner: InvoiceViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.bankList.value = resource
        owner.clearCache()
    }
}
