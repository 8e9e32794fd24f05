/*
 * Zero-argument action that passes a privileged result to the PrivilegedCall owner's
 * loadingLiveData through k. It then calls k with true on isLoading and on isRefreshing, after the
 * result rather than before it.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.PrivilegedResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class SetLoadingFlagsAction(
    private val parent: PrivilegedCall,
    private val result: Resource<PrivilegedResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.loadingLiveData.k(result)
        parent.owner.isLoading.k(true)
        parent.owner.isRefreshing.k(true)
    }
}
