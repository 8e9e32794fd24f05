/*
 * When invoked, publishes its stored Resource on the status view model's statusResult.
 */
package app.viewmodel

import app.network.api.Resource

class StatusPostAction2(
        private val outer: StatusViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.statusResult.setValue(this.result)
        }
}
