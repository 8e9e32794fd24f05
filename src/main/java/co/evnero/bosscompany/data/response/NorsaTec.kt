/*
 * Represents a NorsaTec period with its name, number, date range and audit fields, and nests its
 * KpiList entries, which in turn nest their employees.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * updateOn, updateBy and kpiList default to null; the other seven must be supplied when built in
 * Kotlin.
 */
data class NorsaTec(
    @SerializedName("NorsaTecName")
    var norsaTecName: String?,
    @SerializedName("CreatedBy")
    var createdBy: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?=null,
    @SerializedName("FromDate")
    var fromDate: String?,
    @SerializedName("ToDate")
    var toDate: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("NorsaTecNo")
    var norsaTecNo: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?=null,
    @SerializedName("KpiList")
    var kpiList: List<KpiList>?=null
)
