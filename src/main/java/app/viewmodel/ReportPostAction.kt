/*
 * When invoked, publishes its stored Resource on the report view model's reportResult.
 */
package app.viewmodel

import app.network.api.Resource

class ReportPostAction(
        private val outer: ReportViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.reportResult.setValue(this.result)
        }
}
