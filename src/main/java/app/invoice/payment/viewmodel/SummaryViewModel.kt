package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class SummaryViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * lazyQuarters reads getSaveStatus, which DashboardViewModel.lazyForecast also reads, through
     * a separate delegate.
     */
    val lazyYears by b0 { repository.getInvoiceList() }
    val lazyMonths by b0 { repository.getDeleteStatus() }
    val lazyWeeks by b0 { repository.getEmptyResult() }
    val lazyDays by b0 { repository.getConfirmStatus() }
    val lazyQuarters by b0 { repository.getSaveStatus() }
}
