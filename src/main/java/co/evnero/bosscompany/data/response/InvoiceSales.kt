package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Total sales of one month (the dashboard's chart). */
data class InvoiceSales(
    @SerializedName("TotalSales") var totalSales: String? = null,
    @SerializedName("Month") var mounth: String? = null
)
