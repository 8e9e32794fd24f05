package app.viewmodel

import app.network.api.Resource

class SelectedItemUpdateAction(
    private val owner: HomeModelHolder,
    private val result: Resource<*>
) : () -> Unit {
    override fun invoke() {
        // Published before the token step, whatever the outcome.
        owner.viewModel.selectedItemLiveData.setValue(result)

        // Only on success and when a token is stored, pass it to both data sources
        if (result.errorMessage == null) {
            owner.viewModel.getAccessToken()?.let { accessToken ->
                owner.viewModel.absenceDataSource.saveAccessToken(accessToken)
                // The token is saved for absence data before notifications are loaded with it.
                owner.viewModel.notificationsDataSource.loadNotifications(accessToken)
            }
        }
    }
}
