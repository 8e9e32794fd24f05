/*
 * Zero-argument action that passes a leads result to the LeadsCall owner's errorLiveData through k
 * when invoked.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.GetLeadsResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyErrorAction(
    private val parent: LeadsCall,
    private val result: Resource<GetLeadsResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.errorLiveData.k(result)
    }
}
