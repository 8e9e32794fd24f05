/*
 * When invoked, sets the stored resource on the owner's claimResult through a MutableLiveData
 * cast, so it must run on the main thread.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.common.module.claim.viewmodel.ClaimViewModel
import app.network.api.Resource

class EnqueueResultAction(private val owner: ClaimViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        (owner.claimResult as MutableLiveData<Resource<*>>).value = resource
    }
}
