package app.clocking.requests.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.network.api.Resource
import app.viewmodel.HomeStore
import co.evnero.bosscompany.data.response.RaldaRiaList
import co.evnero.bosscompany.data.response.StatusResponse

/** The clocking requests (RaldaRia) of the company: the list by status, and approve, reject, delete. */
class RaldaRiaListViewModel(val repository: HomeStore) : ViewModel() {

    /**
     * The answers to this screen's approve, reject or delete. An answer kept from an earlier screen
     * is not handed on again.
     */
    val approvedRequests: Lazy<LiveData<Resource<StatusResponse>>> = lazy {
        val earlier = repository.getStatus().value
        MediatorLiveData<Resource<StatusResponse>>().apply {
            addSource(repository.getStatus()) { if (it !== earlier) value = it }
        }
    }

    val requests: LiveData<Resource<RaldaRiaList>> by lazy { repository.getClockingRequests() }
}
