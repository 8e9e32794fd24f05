package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.DepartmentRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

class DepartmentViewModel(
    private val departmentDataSource: DepartmentRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : HomeRepository {

    init {
        this.departmentDataSource.departments.observeForever {
            try {
                departments.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.departmentDataSource.addResult.observeForever {
            try {
                createStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.departmentDataSource.editResult.observeForever {
            try {
                updateStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.departmentDataSource.toggleResult.observeForever {
            try {
                deleteStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val departments = ResultLiveData<Resource<List<Department>>>()
    private val createStatus = ResultLiveData<Resource<StatusResponse>>()
    private val updateStatus = ResultLiveData<Resource<StatusResponse>>()
    private val deleteStatus = ResultLiveData<Resource<StatusResponse>>()

    fun getAccessToken(): String? {
        return localStorage.token
    }

    override fun loadHome(departmentName: String) {
        if(getAccessToken() != null){
            departmentDataSource.addDepartment(
                getAccessToken()!!,
                departmentName
            )
        }
    }

    override fun reload() {
        if (getAccessToken() != null) {
            departmentDataSource.loadDepartments(getAccessToken()!!)
        }
    }

    override fun loadDepartments(cekBox: String) {
        if (getAccessToken() != null) {
            departmentDataSource.toggleDepartment(
                getAccessToken()!!,
                cekBox
            )
        }
    }

    override fun updateUser(departmentNo: String, departmentName: String) {
        if (getAccessToken() != null) {
            departmentDataSource.editDepartment(
                departmentNo,
                getAccessToken()!!,
                departmentName
            )
        }
    }

    override fun departmentsLiveData(): LiveData<Resource<List<Department>>> {
        return departments
    }

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> {
        return createStatus
    }

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return deleteStatus
    }

    override fun saveStatus(): LiveData<Resource<StatusResponse>> {
        return updateStatus
    }

    override fun getHomeData(): HomeData? {
        return homeModel.homeLiveData.value
    }

}
