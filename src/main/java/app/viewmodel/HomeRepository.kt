package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface HomeRepository {
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getDepartments(): LiveData<Resource<List<Department>>>
    /**
     * Returns a plain value rather than LiveData, and it may be null.
     */
    fun getHomeData(): HomeData?
    fun loadDepartments(apiKey: String)
    fun loadHome(apiKey: String)
    fun reload()

    fun updateUser(
        id: String,
        userName: String
    )
}
