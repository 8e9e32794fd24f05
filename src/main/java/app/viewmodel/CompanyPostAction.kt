/*
 * When invoked, publishes its stored Resource on the settings view model's companyResult.
 */
package app.viewmodel

import app.network.api.Resource

class CompanyPostAction(
        private val outer: SettingsViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.companyResult.setValue(this.result)
        }
}
