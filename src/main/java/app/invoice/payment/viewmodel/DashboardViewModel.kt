package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class DashboardViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Each `by lazy { ... }` builds its own delegate per instance. Getters shared with other view
     * models, such as getUploadResult or getStorageLeft, are not shared state here.
     */
    val lazyRecords by lazy { repository.getInvoiceStatuses() }
    val lazyBalances by lazy { repository.getInvoiceUploadStatus() }
    val lazyCharts by lazy { repository.getUploadResult() }
    val lazyActivity by lazy { repository.getStorageLeft() }
    val lazyAlerts by lazy { repository.getInvoiceClients() }
    val lazyGoals by lazy { repository.getInvoiceTemplate() }
    val lazyTrends by lazy { repository.getInvoiceProducts() }
    val lazyTargets by lazy { repository.getUnitResult() }
    val lazyInsights by lazy { repository.getInvoiceLastId() }
    val lazyForecast by lazy { repository.getSaveStatus() }
    val lazyRanking by lazy { repository.getErrorMessage() }
}
