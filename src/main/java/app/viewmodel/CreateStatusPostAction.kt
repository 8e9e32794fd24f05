/*
 * When invoked, publishes its stored Resource on the service status view model's
 * createStatusResult.
 */
package app.viewmodel

import app.network.api.Resource

class CreateStatusPostAction(
        private val outer: ServiceStatusViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.createStatusResult.setValue(this.result)
        }
}
