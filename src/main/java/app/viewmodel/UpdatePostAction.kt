/*
 * When invoked, publishes its stored Resource on the status view model's updateResult.
 */
package app.viewmodel

import app.network.api.Resource

class UpdatePostAction(
        private val outer: StatusViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.updateResult.setValue(this.result)
        }
}
