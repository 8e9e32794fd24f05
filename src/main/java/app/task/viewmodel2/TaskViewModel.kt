/*
 * Exposes the repository's history package, read once on first access.
 */
package app.task.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class TaskViewModel(val repository: WorkforceApi): ViewModel() {
    val data by lazy {
        repository.historyPackage
    }
}
