package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class SettingsViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * The only value here, read from getVerifyStatus through b0.
     */
    val lazySettings by b0 { repository.getVerifyStatus() }
}
