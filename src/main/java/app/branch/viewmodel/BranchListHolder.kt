package app.branch.viewmodel

import app.viewmodel.BranchRepository
import i4.q.w

class BranchListHolder(private val branchRepository: BranchRepository): w() {
    val branchList by lazy { branchRepository.getRemoveStatus() }
}
