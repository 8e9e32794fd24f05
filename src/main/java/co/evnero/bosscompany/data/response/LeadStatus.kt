/*
 * One lead status with its company, order and color.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * orderNo is text, so sort it as a number: compared as strings, "10" comes before "2".
 */
class LeadStatus(
    @SerializedName("LeadStatusNo") var leadStatusNo: String,
    @SerializedName("CompanyID") var companyID: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("OrderNo") var orderNo: String,
    @SerializedName("HexColor") var hexColor: String?
)
