/*
 * Describes one KPI indicator as read from JSON, mapping each capitalized key to a read-only
 * property through @SerializedName.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; the two
 * auto-generate fields default to null and the rest to empty strings, and since all properties are
 * val, changes go through copy().
 */
data class KpiIndicator(
    @SerializedName("Measurement")
    val measurement: String?="",
    @SerializedName("KpiAutoGenerateNo")
    val kpiAutoGenerateNo: String?=null,
    @SerializedName("CreatedBy")
    val createdBy: String?="",
    @SerializedName("KpiAutoGenerateName")
    val kpiAutoGenerateName: String?=null,
    @SerializedName("CompanyID")
    val companyID: String?="",
    @SerializedName("KpiIndicatorNo")
    val kpiIndicatorNo: String?="",
    @SerializedName("UpdateOn")
    val updateOn: String?="",
    @SerializedName("CreatedOn")
    val createdOn: String?="",
    @SerializedName("KpiIndicatorName")
    val kpiIndicatorName: String?="",
    @SerializedName("UpdateBy")
    val updateBy: String?=""
)
