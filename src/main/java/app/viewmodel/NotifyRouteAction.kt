/*
 * Zero-argument action that, when invoked, passes a pass-phrase check result to the PassPhraseCall
 * owner's routeLiveData through k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.CheckPassPhraseResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyRouteAction(
    private val parent: PassPhraseCall,
    private val result: Resource<CheckPassPhraseResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.routeLiveData.k(result)
    }
}
