/*
 * When invoked, publishes its stored Resource on the report view model's maintenanceResult.
 */
package app.viewmodel

import app.network.api.Resource

class MaintenancePostAction(
        private val outer: ReportViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.maintenanceResult.setValue(this.result)
        }
}
