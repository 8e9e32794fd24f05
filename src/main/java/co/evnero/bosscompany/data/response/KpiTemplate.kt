/*
 * Holds one KPI template decoded by Gson, with its Details array becoming a list of
 * KpiTemplateDetailsItem rows.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Because details has no default value, Kotlin generates no no-arg constructor, so Gson builds the
 * object without running one and any key absent from the JSON leaves its field null rather than
 * "".
 */
class KpiTemplate(
    @SerializedName("KpiTemplateName")
    var kpiTemplateName: String? = "",

    @SerializedName("CreatedBy")
    var createdBy: String? = "",

    @SerializedName("Details")
    var details: List<KpiTemplateDetailsItem>?,

    @SerializedName("CompanyID")
    var companyID: String? = "",

    @SerializedName("UpdateOn")
    var updateOn: String? = "",

    @SerializedName("KpiTemplateNo")
    var kpiTemplateNo: String? = "",

    @SerializedName("CreatedOn")
    var createdOn: String? = "",

    @SerializedName("UpdateBy")
    var updateBy: String? = ""
)
