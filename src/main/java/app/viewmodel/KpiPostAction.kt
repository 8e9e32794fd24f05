/*
 * Publishes the raw KPI indicator result, then republishes only its inner data, wrapped in a new
 * Resource, on kpiIndicators. Missing data yields a Resource holding null.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator

class KpiPostAction(
        private val outer: KpiViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.kpiIndicatorResult.setValue(this.result)
                outer.kpiIndicators.setValue(Resource(
                        (this.result.data as StatusResponseKpiIndicator?)?.data
                ))
        }
}
