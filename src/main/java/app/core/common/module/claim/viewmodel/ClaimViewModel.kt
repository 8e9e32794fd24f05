package app.core.common.module.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.ClaimStore

/** The claim list screen: the company's claims by status. */
class ClaimViewModel(val repository: ClaimStore) : ViewModel() {
    val claimResult = repository.getClaimListData()
}
