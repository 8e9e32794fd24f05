/*
 * When invoked, publishes its stored Resource on the service status view model's
 * serviceStatusResult.
 */
package app.viewmodel

import app.network.api.Resource

class ServiceStatusPostAction(
        private val outer: ServiceStatusViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.serviceStatusResult.setValue(this.result)
        }
}
