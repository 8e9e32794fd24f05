package app.viewmodel

import app.network.api.Resource

class SaveUserAction(private val observer: InvoiceObserver, private val userResource: Resource<UserInfo?>?) : Function0<Unit> {
    override fun invoke() {
        // Publish the user resource to the auth credentials result
        observer.viewModel.getAuthCredentialsResult().value = userResource
        observer.notifyService.sendInvoice(observer.viewModel.paymentCode ?: "")
    }
}
