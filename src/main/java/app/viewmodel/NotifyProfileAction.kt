/*
 * Zero-argument action that passes one checkout result to the CheckoutCall owner through k twice,
 * first to profileLiveData and then to secondaryLiveData.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.CheckoutResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyProfileAction(
    private val parent: CheckoutCall,
    private val result: Resource<CheckoutResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.profileLiveData.k(result)
        parent.owner.secondaryLiveData.k(result)
    }
}
