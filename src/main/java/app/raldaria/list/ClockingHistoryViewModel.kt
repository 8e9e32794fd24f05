/*
 * Exposes clocking-request results from the repository as LiveData and passes filter criteria to
 * the repository. Callers observe historyData and call loadHistory; the view model keeps no data
 * of its own.
 */
package app.raldaria.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.api.Resource
import app.viewmodel.WorkforceApi
import co.evnero.bosscompany.data.response.RaldaRia

class ClockingHistoryViewModel(val repository: WorkforceApi) : ViewModel() {
    /**
     * Fetched from the repository on first access and then reused for the life of the view model.
     */
    val historyData : LiveData<Resource<List<RaldaRia>?>> by lazy { repository.clockingRequests }

    fun loadHistory(fromDate: String, toDate: String, branchNoList: List<String>?,
                    departmentNoList: List<String>?, divisionNoList: List<String>?,
                    employeeNoList: List<String>?, positionNoList: List<String>?) {
        // Null filter lists are passed to the repository as they are.
        repository.submitAttendanceDetail(fromDate, toDate, branchNoList, departmentNoList,
            divisionNoList, employeeNoList, positionNoList)
    }
}
