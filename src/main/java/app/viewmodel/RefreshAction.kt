package app.viewmodel

import app.network.api.Resource

class RefreshAction(private val owner: TemplateViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.templateResult.k(resource)
        // The result is published first, then items and summary reload in that order.
        owner.loadItems()
        owner.loadSummary()
    }
}
