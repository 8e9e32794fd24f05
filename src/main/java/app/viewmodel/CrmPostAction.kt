/*
 * When invoked, publishes its stored Resource on the company view model's crmResult.
 */
package app.viewmodel

import app.network.api.Resource

class CrmPostAction(
        private val outer: CompanyViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.crmResult.setValue(this.result)
        }
}
