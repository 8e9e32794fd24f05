/*
 * Exposes three repository status results as lazy properties; each call runs on first read and its
 * result is reused afterwards.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class HistoryViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyFirstPage by lazy { repository.getLoginStatus() }
    val lazyLastPage by lazy { repository.getSendStatus() }
    val lazyPageList by lazy { repository.getLogoutStatus() }
}
