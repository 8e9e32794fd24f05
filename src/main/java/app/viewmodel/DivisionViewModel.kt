package app.viewmodel

import androidx.lifecycle.LiveData

import app.core.ui.livedata.ResultLiveData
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
) : DivisionActions {

    override fun getHomeData(): HomeData? = homeModel.getHomeLiveData().value

    fun getCompanyId(): String? = localStorage.getToken()

    init {
        dataSource.getDivisions().observeForever { response ->
            try {
            DivisionCountAction(this, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        dataSource.getUpdateResult().observeForever { response ->
            try {
            PostDivisionStatusAction(this, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        dataSource.getCreateResult().observeForever { response ->
            try {
            PostCDivisionAction(this, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        dataSource.getDeleteResult().observeForever { response ->
            try {
            SetDAndLoad(this, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val updateDivisionLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val deleteDivisionLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val divisionsLiveData = ResultLiveData<Resource<List<Division>>>()
    val divisionStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()

    override fun deleteDivision(divisionName: String) {
        getCompanyId()?.let {
            dataSource.addDivision(it, divisionName)
        }
    }

    override fun getDivisions(): LiveData<Resource<List<Division>>> = divisionsLiveData
    override fun getUpdateResult(): LiveData<Resource<StatusResponse>?> = updateDivisionLiveData
    override fun getCreateResult(): LiveData<Resource<StatusResponse>?> = deleteDivisionLiveData
    override fun getDeleteResult(): LiveData<Resource<StatusResponse>?> = divisionStatusLiveData
    override fun clearResults() {
        getCompanyId()?.let {
            dataSource.loadDivisions(it)
        }
    }

    override fun selectDivision(cekBox: String) {
        getCompanyId()?.let {
            dataSource.editDivision(it, cekBox)
        }
    }

    override fun updateDivision(divisionNo: String, divisionName: String) {
        getCompanyId()?.let {
            dataSource.toggleDivision(divisionNo, it, divisionName)
        }
    }

}
