/*
 * When invoked, publishes the login save response first, then asks the data source to refresh the
 * list and the detail; a missing company id or selected id is sent as an empty string.
 */
package app.viewmodel

import app.network.api.Resource

class SaveLoginAction(
    private val parent: LoginResultObserver,
    private val response: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.repository.saveResult.value = response
        parent.dataSource.refreshList(parent.repository.getCompanyId() ?: "", "", "")
        parent.dataSource.refreshDetail(parent.repository.getCompanyId() ?: "", parent.repository.selectedId ?: "")
    }
}
