/*
 * Exposes visiting history records and forwards filter arguments to the repository. lazyResult
 * reads historyRepository.visitingRecords only on first access and keeps that value. fetchHistory
 * passes every argument through to submitOvertimeRequest in the same order, except branchNameList,
 * which is sent as null.
 */
package app.history.visiting

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class VisitingHistoryViewModel(
    private val historyRepository: WorkforceApi
) : ViewModel() {
    val lazyResult = lazy { historyRepository.visitingRecords }

    fun fetchHistory(
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    ) {
        historyRepository.submitOvertimeRequest(
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            branchNoList,
            null,
            employeeNoList,
            divisionNoList,
            departmentNoList,
            positionNoList
        )
    }
}
