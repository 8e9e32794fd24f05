/*
 * Zero-argument action that passes a code result to the CodeCall owner's itemsLiveData through k
 * when invoked.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.CodeResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyItemsAction(
    private val parent: CodeCall,
    private val result: Resource<CodeResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.itemsLiveData.k(result)
    }
}
