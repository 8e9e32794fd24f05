/*
 * When invoked, publishes its stored Resource on the home branch view model's branchResult.
 */
package app.viewmodel

import app.network.api.Resource

class HomeBranchPostAction(
        private val outer: HomeBranchViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.branchResult.setValue(this.result)
        }
}
