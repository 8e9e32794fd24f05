/*
 * When invoked, publishes its stored Resource on the record view model's deleteResult.
 */
package app.viewmodel

import app.network.api.Resource

class DeleteStatusPostAction(
        private val outer: RecordViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.deleteResult.setValue(this.result)
        }
}
