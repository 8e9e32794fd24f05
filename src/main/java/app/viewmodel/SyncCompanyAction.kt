package app.viewmodel

import app.network.api.Resource

class SyncCompanyAction(
    val callback: CompanyRepositoryImpl.SyncCallback,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        // Set first; the listener then runs on every result, errors included.
        callback.repository.syncResult.k(result)
        // Passes the repository's current value on to the captured listener
        callback.listener.onSynced(callback.repository.getCurrent())
    }
}
