/*
 * Sets dataLive to the result, then calls submitClocking with the company id, or an empty string
 * if it is null, plus two empty strings.
 */
package app.viewmodel

import app.network.api.Resource

class SetDAndNotify(
    private val owner: ResultObserver,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.dataLive.value = response
        owner.repository.submitClocking(owner.viewModel.getCompanyId() ?: "", "", "")
    }
}
