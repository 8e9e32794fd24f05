/*
 * When invoked, publishes its stored Resource on the record view model's createResult.
 */
package app.viewmodel

import app.network.api.Resource

class CreatePostAction(
        private val outer: RecordViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.createResult.setValue(this.result)
        }
}
