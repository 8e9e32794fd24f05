/*
 * Zero-argument action that passes a DefaultResult resource to the UpdateCall owner's
 * updatedLiveData through k when invoked.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.DefaultResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyUpdatedAction(
    private val parent: UpdateCall,
    private val result: Resource<DefaultResult>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.updatedLiveData.k(result)
    }
}
