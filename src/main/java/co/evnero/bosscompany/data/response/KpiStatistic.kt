/*
 * Groups employee score totals for one NorsaTec period, named by its number, name and from and to
 * dates, with the employees in a list of KpiStatisticEmployee.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only employee is nullable, so check it before iterating.
 */
data class KpiStatistic(
        @SerializedName("NorsaTecNo")
        var norsaTecNo: String,
        @SerializedName("NorsaTecName")
        var norsaTecName: String,
        @SerializedName("FromDate")
        var fromDate: String,
        @SerializedName("ToDate")
        var toDate: String,
        @SerializedName("Employee")
        var employee: List<KpiStatisticEmployee>?
)
