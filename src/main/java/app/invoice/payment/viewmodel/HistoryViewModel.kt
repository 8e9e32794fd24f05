package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class HistoryViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * The page properties read login, send and logout status getters, not paging calls.
     */
    val lazyFirstPage by b0 { repository.getLoginStatus() }
    val lazyLastPage by b0 { repository.getSendStatus() }
    val lazyPageList by b0 { repository.getLogoutStatus() }
}
