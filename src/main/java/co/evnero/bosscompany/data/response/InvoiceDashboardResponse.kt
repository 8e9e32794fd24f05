package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The invoicing dashboard: monthly sales, recent, due and overdue invoices, products and clients. */
data class InvoiceDashboardResponse(
    @SerializedName("TotalSaleAmount") var totalSaleAmount: List<InvoiceSales>? = null,
    @SerializedName("RecentInvoiceList") var recentInvoiceList: List<InvoiceResponse>? = null,
    @SerializedName("DueDateInvoiceList") var dueDateInvoiceList: List<InvoiceResponse>? = null,
    @SerializedName("OverdueInvoiceList") var overdueInvoiceList: List<InvoiceResponse>? = null,
    @SerializedName("ProductInvoiceList") var productInvoiceList: List<InvoiceProductResponse>? = null,
    @SerializedName("ClientInvoiceList") var clientInvoiceList: List<InvoiceClientResponse>? = null
)
