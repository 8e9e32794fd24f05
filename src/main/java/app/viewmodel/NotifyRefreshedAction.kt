/*
 * Zero-argument action that, when invoked, passes an assistance result to the AssistanceCall
 * owner's refreshedLiveData through k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.AssistanceResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyRefreshedAction(
    private val parent: AssistanceCall,
    private val result: Resource<AssistanceResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.refreshedLiveData.k(result)
    }
}
