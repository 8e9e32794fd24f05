/*
 * Keeps repository.getBranches() as branchType, fetched once on the first read and then reused.
 */
package app.branch.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.BranchRepository

class BranchTypeHolder (val repository: BranchRepository): ViewModel() {
    val branchType by lazy { repository.getBranches() }
}
