/*
 * Hands history-fetch requests to the WorkforceApi and exposes its absences value for callers to
 * observe.
 */
package app.absence.history

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class HistoryViewModel(private val historyRepository: WorkforceApi) : ViewModel() {

    fun fetchHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        hCodeList: List<String>?,
        pinList: List<String>?,
        referralList: List<String>?,
        projectCode: List<String>?,
        groupCode: List<String>?
    ) {
        // All twelve arguments are passed unchanged and in the same order; nothing is returned
        // here, so results are read through historyLazy.
        historyRepository.submitClockingForm(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            hCodeList,
            pinList,
            referralList,
            projectCode,
            groupCode
        )
    }

    /**
     * Reads historyRepository.absences on first access and keeps that same reference afterwards.
     */
    val historyLazy by lazy { historyRepository.absences }

}
