/*
 * Holds a company's division list and the answers to add, edit and toggle requests, backed by
 * DivisionRepository. Each request method takes the company id from the stored token and does
 * nothing when it is null. Repository streams are observed in init and copied into this class's
 * fields. Each edit, add or toggle answer then triggers clearResults. That reloads the list, and
 * the reload's answer refreshes the divisions and the shared home count.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

import app.core.ui.ResultLiveData
import app.network.api.DivisionRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState

import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

class DivisionViewModel(
    private val dataSource: DivisionRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : DivisionService {

    /**
     * Reads the shared home LiveData's current value, so it is null until that LiveData has been
     * set.
     */
    override val homeData: HomeData? get() = homeModel.homeLiveData().value

    /**
     * The company id is the stored token.
     */
    fun getCompanyId(): String? = localStorage.token

    init {
        dataSource.divisions.observeForever { response ->
            try {
                divisionsLiveData.value = response
                // Sets a field on the existing home object without emitting it again. Example: 3
                // divisions store "3"; null data stores null; null home data skips the write.
                homeModel.homeLiveData().value?.divisionDataCount = response.data?.size?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // An edit answer goes to updateDivisionLiveData, then the list is reloaded so the screen
        // sees the change.
        dataSource.getEditResult().observeForever { response ->
            try {
                updateDivisionLiveData.value = response
                clearResults()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        dataSource.getAddResult().observeForever { response ->
            try {
                deleteDivisionLiveData.value = response
                clearResults()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // A toggle answer is exposed below as deleteResult.
        dataSource.getToggleResult().observeForever { response ->
            try {
                divisionStatusLiveData.value = response
                clearResults()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val updateDivisionLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val deleteDivisionLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val divisionsLiveData = ResultLiveData<Resource<List<Division>>>()
    val divisionStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()

    override fun postDivision(divisionName: String) {
        getCompanyId()?.let {
            dataSource.addDivision(it, divisionName)
        }
    }

    /**
     * The unchecked cast only widens the element type to a nullable Resource; generic erasure
     * means it is never checked at runtime.
     */
    override val divisions: LiveData<Resource<List<Division>>?> get() = divisionsLiveData as LiveData<Resource<List<Division>>?>
    // The add answer comes as the first of the screen's results, the edit answer as the second.
    override val updateResult: LiveData<Resource<StatusResponse>?> get() = deleteDivisionLiveData
    override val createResult: LiveData<Resource<StatusResponse>?> get() = updateDivisionLiveData
    override val deleteResult: LiveData<Resource<StatusResponse>?> get() = divisionStatusLiveData
    /**
     * Clears nothing itself; it reloads the list, and the answer returns through the divisions
     * observer in init.
     */
    override fun clearResults() {
        getCompanyId()?.let {
            dataSource.loadDivisions(it)
        }
    }

    override fun selectDivision(cekBox: String) {
        getCompanyId()?.let {
            dataSource.toggleDivision(it, cekBox)
        }
    }

    /**
     * Argument order is division number, company id, then the new name.
     */
    override fun updateDivision(divisionNo: String, divisionName: String) {
        getCompanyId()?.let {
            dataSource.editDivision(divisionNo, it, divisionName)
        }
    }

}
