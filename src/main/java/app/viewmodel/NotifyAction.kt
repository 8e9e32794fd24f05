/*
 * When invoked, sets the observer's view model auth progress result to the stored resource.
 */
package app.viewmodel

import app.network.api.Resource

class NotifyAction(private val observer: NotifyObserver, private val showValue: Resource<Boolean?>?) : Function0<Unit> {
    override fun invoke() {
        observer.viewModel.getAuthProgressResult().value = showValue
    }
}
