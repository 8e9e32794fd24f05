/*
 * Declares the home screen's access points: a nullable HomeData read directly, LiveData for
 * status, branches and clocking requests, and commands for clocking, refreshing and cache
 * clearing. getClockingList returns a list at once, while fetchClockingRequests returns nothing
 * and its outcome is exposed through getClockingRequests.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.RaldaRiaList
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface HomeStore {
    fun getHomeData(): HomeData?
    fun getStatus(): LiveData<Resource<StatusResponse>>
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun submitClocking(employeeNumber: String, logTypeNo: String, longlat: String)
    fun refreshHome()
    fun clearHomeCache()
    fun getClockingList(logTypeNo: String): List<RaldaRia>
    fun fetchClockingRequests(employeeId: String)
    fun getClockingRequests(): LiveData<Resource<RaldaRiaList>>
}
