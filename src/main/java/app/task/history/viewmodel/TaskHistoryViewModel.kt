/*
 * ViewModel over WorkforceApi. historyLazy exposes the repository's tasks, and fetchTaskHistory
 * passes its paging and filter arguments to the repository's submitVisitingRecord.
 */
package app.task.history.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.WorkforceApi

class TaskHistoryViewModel(private val historyRepository: WorkforceApi) : ViewModel() {
    /**
     * lazy reads tasks on first access and returns that same object for the rest of this
     * ViewModel's life.
     */
    val historyLazy by lazy { historyRepository.tasks }
    fun fetchTaskHistory(apiKey: String ,fromDate: String ,toDate: String ,
                         rowLimit: String ,index: String ,isCompany: String ,
                         isSubadmin: String ,
                         employeeNo: List<String>? ,
                         branchNo: List<String>? ,
                         divisionNo: List<String>? ,
                         departmentNo: List<String>? ,
                         positionNo: List<String>?){
        // All twelve arguments are passed in their original order, and the null filter lists are
        // passed through as null.
        historyRepository.submitVisitingRecord(apiKey ,fromDate ,toDate ,rowLimit ,index ,isCompany ,
                isSubadmin ,employeeNo ,branchNo ,divisionNo ,departmentNo ,positionNo)
    }
}
