/*
 * Applies a KPI status result. The raw result always goes to kpiStatusLive; on a clean body, the
 * returned KPI replaces its match in every cached period before three period live values are set.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.StatusResponseKpi

class ApplyKpiPeriods(
    private val owner: PeriodActionObserver,
    private val response: Resource<StatusResponseKpi?>?
) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.kpiStatusLive.value = response
        if (response == null || response.errorMessage != null) {
            return
        }
        val body = response.data
        // Clean means the body exists and its error field equals the empty string.
        if (body != null && body.error == "") {
            val norsaTec = owner.repository.getKpiPeriods().value
            val kpiPeriods = norsaTec?.data ?: emptyList()
            // ArrayList copies only the list. Each period is still shared with the repository
            // value, so setting kpiList changes those objects too.
            val updatedPeriods = ArrayList(kpiPeriods)
            for (norsaTec2 in updatedPeriods) {
                val list = ArrayList<KpiList>()
                val kpiLists = norsaTec2.kpiList
                if (kpiLists != null) {
                    for (kpiList in kpiLists) {
                        if (kpiList.kpiNo == body.data?.kpiNo) {
                            // Replace the matching entry with the updated one; stop without publishing if it is gone
                            list.add(body.data ?: return)
                        } else {
                            list.add(kpiList)
                        }
                    }
                }
                // A null kpiList becomes an empty list. For example, KPIs [A, B] with body kpiNo B
                // become [A, updated B].
                norsaTec2.kpiList = list
            }
            owner.viewModel.periodsLive.value = Resource(updatedPeriods)
            owner.viewModel.periodsAltLive.value = updatedPeriods
            owner.viewModel.periodsThirdLive.value = updatedPeriods
        }
    }
}
