package app.branch.viewmodel

import app.viewmodel.BranchRepository
import i4.q.w

class BranchListViewModel(private val branchRepository: BranchRepository): w() {
    val branches by lazy { branchRepository.getUpdateStatus() }
    val branchTypes by lazy { branchRepository.getCreateStatus() }
}
