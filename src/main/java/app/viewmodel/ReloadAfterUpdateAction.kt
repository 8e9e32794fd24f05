/*
 * Publishes a write result on the view model's status stream, then calls observeSubmitState and
 * clears the cash-flow filter, whether or not the result failed.
 */
package app.viewmodel

import app.network.api.Resource

class ReloadAfterUpdateAction(
    private val owner: CashFlowHolder,
    private val result: Resource<*>
) : () -> Unit {

    override fun invoke() {
        owner.viewModel.statusLiveData.setValue(result)
        owner.viewModel.observeSubmitState()
        owner.viewModel.clearCashFlowFilter()
    }

}
