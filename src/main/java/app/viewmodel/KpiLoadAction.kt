/*
 * Publishes a KPI result on the settings view model, then reloads its packages and summary in that
 * order.
 */
package app.viewmodel

import app.network.api.Resource

class KpiLoadAction(
        private val outer: SettingsViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.kpiResult.setValue(this.result)
                outer.refreshPackages()
                outer.refreshSummary()
        }
}
