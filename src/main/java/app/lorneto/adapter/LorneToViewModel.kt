/*
 * Gives the history screen one call to send a filtered history request to WorkforceApi. It also
 * exposes the repository's dailyLog, which is read lazily on first access.
 */
package app.lorneto.adapter

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class LorneToViewModel(val historyRepository: WorkforceApi): ViewModel() {
    /**
     * The lazy wrapper reads dailyLog only when historyLazy.value is first accessed, and caches it
     * after that.
     */
    val historyLazy = lazy {
        historyRepository.dailyLog
    }

    fun loadHistory(
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchIds: List<String>?,
        divisionIds: List<String>?,
        departmentIds: List<String>?,
        positionIds: List<String>?,
        employeeIds: List<String>?,
        typeIds: List<String>?,
        showAllDay: String,
    ) {
        // Returns nothing. The request is handed to the repository's updateLeaveRequest.
        historyRepository.updateLeaveRequest(
            fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            branchIds, null, departmentIds, positionIds, employeeIds, typeIds, showAllDay
        )
    }
}
