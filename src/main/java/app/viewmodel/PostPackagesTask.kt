/*
 * Callback that publishes a packages result and, when it has no error message, stores its data in
 * preferences.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.PackagesData

class PostPackagesTask(
    private val parentScope: PackagesViewModelScope,
    private val result: Resource<PackagesData>
) : () -> Unit {

    override fun invoke() {
        parentScope.packagesLiveData.value = result
        // A result with an error message leaves the stored packagesData unchanged. A result with
        // no error but null data stores null.
        if (result.errorMessage == null) {
            val data = result.data as PackagesData?
            parentScope.preferences.packagesData = data
        }
    }
}
