/*
 * Holds a WorkforceApi and passes trip history requests on to it. historyLazy reads
 * historyRepository.tripHistory once, on first access, and keeps that same reference afterwards.
 * fetchHistory hands all thirteen of its arguments, in the same order, to updateRaldaRia and
 * returns nothing, so any results come back through the repository.
 */
package app.core.base.ui.history.trip.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class TripHistoryViewModel(val historyRepository: WorkforceApi): ViewModel() {

    val historyLazy by lazy {
        historyRepository.tripHistory
    }

    fun fetchHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?,
        tripID: String
    ) {
        historyRepository.updateRaldaRia(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            branchNoList,
            employeeNoList,
            divisionNoList,
            departmentNoList,
            positionNoList,
            tripID
        )
    }
}
