/*
 * Exposes two repository calls as Lazy objects rather than delegated properties, so callers read
 * .value, which runs getUpdateStatus or getCreateStatus once.
 */
package app.branch.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.BranchRepository

class BranchListViewModel(@JvmField val repository: BranchRepository): ViewModel() {
    val branches = lazy { repository.getUpdateStatus() }
    val branchTypes = lazy { repository.getCreateStatus() }
}
