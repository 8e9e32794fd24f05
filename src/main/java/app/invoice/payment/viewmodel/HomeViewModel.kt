/*
 * Serves home data two ways: uncached through getHomeData, and cached through two lazy properties
 * read once.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import co.evnero.bosscompany.data.response.HomeData

class HomeViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Calls the repository on every invocation and may return null.
     */
    fun getHomeData(): HomeData? = repository.getHomeData()
    val lazyHomeData by lazy { repository.getInvoiceDashboard() }
    val lazyBanners by lazy { repository.getHomeDataLive() }
}
