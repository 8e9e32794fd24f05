/*
 * Zero-argument action that, when invoked, passes a dashboard report result to the
 * DashboardReportCall owner's loadedLiveData through k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.DashboardReportResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyLoadedAction(
    private val parent: DashboardReportCall,
    private val result: Resource<DashboardReportResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.loadedLiveData.k(result)
    }
}
