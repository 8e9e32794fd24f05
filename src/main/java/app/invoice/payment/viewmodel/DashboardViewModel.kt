package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class DashboardViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Each `by b0 { ... }` builds its own delegate per instance. Getters shared with other view
     * models, such as getUploadResult or getStorageLeft, are not shared state here.
     */
    val lazyRecords by b0 { repository.getInvoiceStatuses() }
    val lazyBalances by b0 { repository.getInvoiceUploadStatus() }
    val lazyCharts by b0 { repository.getUploadResult() }
    val lazyActivity by b0 { repository.getStorageLeft() }
    val lazyAlerts by b0 { repository.getInvoiceClients() }
    val lazyGoals by b0 { repository.getInvoiceTemplate() }
    val lazyTrends by b0 { repository.getInvoiceProducts() }
    val lazyTargets by b0 { repository.getUnitResult() }
    val lazyInsights by b0 { repository.getInvoiceLastId() }
    val lazyForecast by b0 { repository.getSaveStatus() }
    val lazyRanking by b0 { repository.getErrorMessage() }
}
