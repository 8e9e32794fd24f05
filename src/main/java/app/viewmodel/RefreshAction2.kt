/*
 * Zero-argument action that, when invoked, passes a privileges-by-client result to the
 * PrivilegesByClientCall owner's refreshLiveData through k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.PrivilegesByClientResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class RefreshAction2(
    private val parent: PrivilegesByClientCall,
    private val result: Resource<PrivilegesByClientResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.refreshLiveData.k(result)
    }
}
