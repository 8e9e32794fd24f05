/*
 * Sets ReportViewModel's reportLive to the result, then calls loadReport.
 */
package app.viewmodel

import app.network.api.Resource

class SetDAndLoad(
    private val owner: ReportViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.reportLive.value = response
        owner.loadReport()
    }
}
