/*
 * Models one KPI entry with its template, period and audit fields plus a nested list of
 * KpiEmployeeList; NorsaTec holds a list of these under its KpiList key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only createdBy, updateOn, updateBy and employeeList default to null, so building one in Kotlin
 * needs the other ten arguments; FromDate and ToDate stay plain strings, so comparing them as
 * dates requires parsing first.
 */
data class KpiList(
    @SerializedName("CreatedBy")
    var createdBy: String?=null,
    @SerializedName("KpiTemplateName")
    var kpiTemplateName: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?=null,
    @SerializedName("KpiTemplateNo")
    var kpiTemplateNo: String?,
    @SerializedName("NorsaTecNo")
    var norsaTecNo: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?=null,
    @SerializedName("KpiNo")
    var kpiNo: String?,
    @SerializedName("NorsaTecName")
    var norsaTecName: String?,
    @SerializedName("KpiName")
    var kpiName: String?,
    @SerializedName("FromDate")
    var fromDate: String?,
    @SerializedName("ToDate")
    var toDate: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("EmployeeList")
    var employeeList: List<KpiEmployeeList>?=null
)
