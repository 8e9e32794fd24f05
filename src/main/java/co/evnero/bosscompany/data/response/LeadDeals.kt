/*
 * One deal recorded on a lead and tied to it by LeadNo, with its amount and date as text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a deal that carries only some keys still parses.
 */
class LeadDeals(
    @SerializedName("LeadNo") var leadNo: String?,
    @SerializedName("DealNo") var dealNo: String?,
    @SerializedName("DealName") var dealName: String?,
    @SerializedName("DealDate") var dealDate: String?,
    @SerializedName("DealAmount") var dealAmount: String?,
    @SerializedName("Remarks") var remarks: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?
)
