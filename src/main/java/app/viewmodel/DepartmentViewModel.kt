/*
 * Wraps a department data source for screens. The init block observes the source's list, add, edit
 * and toggle results forever and copies each into a ResultLiveData here. Each of the three change
 * results also calls reload, so the department list is fetched again after every add, edit or
 * toggle reply, whether or not that reply reported an error. Request methods do nothing when no
 * access token is stored.
 */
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
        this.departmentDataSource.getDepartments().observeForever {
            try {
                departments.postValue(it)
            } catch (e: Exception) {
                // Exceptions from posting or reloading are printed and dropped so the observer
                // stays registered.
                e.printStackTrace()
            }
        }
        this.departmentDataSource.getAddResult().observeForever {
            try {
                createStatus.postValue(it)
                reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.departmentDataSource.getEditResult().observeForever {
            try {
                updateStatus.postValue(it)
                reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.departmentDataSource.getToggleResult().observeForever {
            try {
                deleteStatus.postValue(it)
                reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val departments = ResultLiveData<Resource<List<Department>>>()
    private val createStatus = ResultLiveData<Resource<StatusResponse>>()
    override val updateStatus = ResultLiveData<Resource<StatusResponse>>()
    override val deleteStatus = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Read from preferences on each call, so a token saved or cleared later takes effect on the
     * next request.
     */
    fun getAccessToken(): String? {
        return localStorage.token
    }

    override fun postDepartment(departmentName: String) {
        // Without a token the request is skipped silently and no status is posted, so observers of
        // saveStatus see nothing.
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

    override fun deleteDepartment(cekBox: String) {
        if (getAccessToken() != null) {
            departmentDataSource.toggleDepartment(
                getAccessToken()!!,
                cekBox
            )
        }
    }

    override fun updateDepartment(departmentNo: String, departmentName: String) {
        if (getAccessToken() != null) {
            // Passes departmentNo before the token, while the other calls here pass the token
            // first.
            departmentDataSource.editDepartment(
                departmentNo,
                getAccessToken()!!,
                departmentName
            )
        }
    }

    /**
     * Read-only view of createStatus; posts go through the private holder.
     */
    override val saveStatus: LiveData<Resource<StatusResponse>> get() = createStatus

    override fun getSessionStaff(): HomeData? {
        // Returns the current home data snapshot, or null if none has been set.
        return homeModel.homeLiveData().value
    }

}
