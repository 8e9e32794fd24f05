/*
 * ViewModel that exposes the repository's claims and forwards history queries to the repository
 * with the caller's filters.
 */
package app.budget.history.viewmodel

import app.viewmodel.WorkforceApi

class BudgetHistoryViewModel(val historyRepository: WorkforceApi) : androidx.lifecycle.ViewModel() {
    /**
     * The value is read from the repository on first access, and the same reference is kept
     * afterwards.
     */
    val historyLiveData by lazy {
        historyRepository.claims
    }

    fun fetchHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNos: List<String>?,
        employeeNos: List<String>?,
        division: List<String>?,
        department: List<String>?,
        position: List<String>?
    )  {
        // All arguments pass through unchanged by name. The list parameters map onto the
        // repository's branch, employee, division, department and position parameters.
        historyRepository.submitVisitForm(
            apiKey = apiKey,
            fromDate = fromDate,
            toDate = toDate,
            rowLimit = rowLimit,
            index = index,
            isCompany = isCompany,
            isSubadmin = isSubadmin,
            branchNoList = branchNos,
            employeeNoList = employeeNos,
            divisionNo = division,
            departmentNo = department,
            positionNo = position
        )
    }
}
