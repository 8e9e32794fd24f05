/*
 * Exposes the repository's clocking history stream and passes fetch requests through to
 * WorkforceApi.
 */
package app.clocking.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

/** The clocking history: the attendance log of the company in the dates and filters asked. */
class ClockingHistoryViewModel(private val historyRepository: WorkforceApi) : ViewModel() {

    /**
     * Read from the repository only on first access.
     */
    val historyLazy by lazy { historyRepository.clockingHistory }

    fun fetchHistory(
        apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String,
        isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?,
        divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?
    ) {
        // All thirteen arguments go unchanged and in the same order to submitOvertimeForm;
        // fetchHistory itself returns nothing.
        historyRepository.submitOvertimeForm(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, branchNameList,
            employeeNoList, divisionNoList, departmentNoList, positionNoList
        )
    }
}
