/*
 * When invoked, publishes the credit balance resource to the view model's result and, when it
 * carries no status message, also publishes its data to creditBalance.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.Resource

class PostValueAction(
    private val observer: ResultObserver,
    private val creditBalanceEntity: Resource<CreditBalanceEntity?>?
) : Function0<Unit> {
    override fun invoke() {
        observer.viewModel.getCreditBalanceResult().value = creditBalanceEntity

        val msg = creditBalanceEntity?.statusMessage
        // A null resource also reaches this branch, so creditBalance becomes null.
        if (msg == null) {
            // Without a status message, publish the balance itself
            @Suppress("UNCHECKED_CAST")
            (observer.viewModel.creditBalance as MutableLiveData<CreditBalanceEntity?>).value = creditBalanceEntity?.data
        }

    }
}
