package app.viewmodel

import app.network.api.Resource

/**
 * Action that publishes a result on the worker's outer object.
 */
class ManageItemsResultAction(
    private val dataSource: CompanyWorker,
    private val result: Resource<Any>
) : () -> Unit {
    
    override fun invoke() {
        // This overwrites any earlier result, and it must be called on the main thread like any
        // LiveData value assignment.
        dataSource.outer.manageInventoryItems.value = result
    }
}
