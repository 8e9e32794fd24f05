/*
 * When invoked, sets the observer's view model credit status result to the stored resource.
 */
package app.viewmodel

import app.network.api.Resource

class NotifyLoadAction(private val observer: LoadObserver, private val isLoading: Resource<Boolean?>?) : Function0<Unit> {
    override fun invoke() {
        observer.viewModel.getCreditStatusResult().value = isLoading
    }
}
