/*
 * When invoked, publishes its stored Resource on the settings view model's settingsResult.
 */
package app.viewmodel

import app.network.api.Resource

class SettingsPostAction(
        private val outer: SettingsViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.settingsResult.setValue(this.result)
        }
}
