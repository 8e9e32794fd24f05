/*
 * One entry of the lead industry list, by number and name. CrmData carries these.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustry(
    @SerializedName("LeadIndustryNo") var leadIndustryNo: String?,
    @SerializedName("LeadIndustryName") var leadIndustryName: String?
)
