/*
 * Holds the working-history repository for the screen and forwards history queries to it.
 * loadHistory passes its arguments on in the same order, except at the branch position. Results
 * are read from historyLazy rather than returned by loadHistory.
 */
package app.history.working.viewmodel

import app.viewmodel.WorkforceApi

import androidx.lifecycle.ViewModel

class HistoryViewModel(
    private val historyRepository: WorkforceApi
) : ViewModel() {

    /**
     * Evaluated once on first access, after which this property keeps that same reference even if
     * sybeRo later points elsewhere.
     */
    val historyLazy by lazy { historyRepository.sybeRo }

    fun loadHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        logTypeArray: List<String>?,
        branchId: List<String>?,
        filterKeyword: List<String>?,
        empIds: List<String>?,
        empCodes: List<String>?,
        callingMenus: List<String>?
    ) {
        // branchId is not forwarded; the repository gets null in its place
        historyRepository.submitSybeRo(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            logTypeArray,
            null,
            filterKeyword,
            empIds,
            empCodes,
            callingMenus
        )
    }

}
