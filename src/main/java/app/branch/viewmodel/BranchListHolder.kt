/*
 * Keeps repository.getRemoveStatus() as branchList, fetched once on the first read and then
 * reused.
 */
package app.branch.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.BranchRepository

class BranchListHolder(val localStorage: BranchRepository): ViewModel() {
    val branchList by lazy { localStorage.getRemoveStatus() }
}
