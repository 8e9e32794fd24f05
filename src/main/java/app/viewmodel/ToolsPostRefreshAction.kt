/*
 * Publishes a tools result on the tools view model, then reloads its tools and summary in that
 * order.
 */
package app.viewmodel

import app.network.api.Resource

class ToolsPostRefreshAction(
        private val outer: ToolsViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.toolsResult.setValue(this.result)
                outer.refreshTools()
                outer.refreshSummary()
        }
}
