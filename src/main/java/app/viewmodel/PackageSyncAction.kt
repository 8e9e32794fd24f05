/*
 * Passes the captured response to k on both syncResult and secondaryResult, then may forward its
 * data to primaryValue and secondaryValue.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

import app.network.api.Resource

class PackageSyncAction(
    private val owner: PackageSyncOwner,
    private val response: Resource<*>?
) : () -> Unit {
    override fun invoke() {
        owner.outer.syncResult.k(response)
        owner.outer.secondaryResult.k(response)
        // A null response or a non-null error message skips both data writes; both values are cast
        // to MutableLiveData<Any?> before k is called.
        if (response != null && response.getErrorMessage() == null) {
            (owner.outer.primaryValue as MutableLiveData<Any?>).k(response.data)
            (owner.outer.secondaryValue as MutableLiveData<Any?>).k(response.data)
        }
    }
}
