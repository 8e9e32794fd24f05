package app.branch.viewmodel

import app.viewmodel.BranchRepository
import i4.q.w

class BranchTypeHolder (private val branchRepository: BranchRepository): w() {
    val branchType by lazy { branchRepository.getBranches() }
}
