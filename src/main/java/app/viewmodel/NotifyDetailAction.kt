/*
 * Zero-argument action that, when invoked, passes a document result to the DocumentCall owner's
 * detailLiveData through k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.DefaultResultDocument
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyDetailAction(
    private val parent: DocumentCall,
    private val result: Resource<DefaultResultDocument>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.detailLiveData.k(result)
    }
}
