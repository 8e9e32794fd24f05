/*
 * When invoked, publishes its stored Resource on the home branch view model's toolsResult.
 */
package app.viewmodel

import app.network.api.Resource

class ToolsPostAction(
        private val outer: HomeBranchViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.toolsResult.setValue(this.result)
        }
}
