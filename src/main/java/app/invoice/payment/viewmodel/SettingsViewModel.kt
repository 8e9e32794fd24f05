/*
 * Exposes the repository's verify status as lazySettings, fetched once on first read and cached.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class SettingsViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazySettings by lazy { repository.getVerifyStatus() }
}
