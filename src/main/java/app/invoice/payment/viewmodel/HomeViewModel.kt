package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import co.evnero.bosscompany.data.response.HomeData
import j4.z.a.a.b0

class HomeViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Calls the repository on every invocation, without going through b0 like the properties
     * below.
     */
    fun getHomeData(): HomeData = repository.getHomeData()
    val lazyHomeData by b0 { repository.getInvoiceDashboard() }
    val lazyBanners by b0 { repository.getHomeDataLive() }
}
