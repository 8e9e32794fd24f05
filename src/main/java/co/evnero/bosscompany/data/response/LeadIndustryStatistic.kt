/*
 * One industry slice of a statistic: its color, its total and the lead companies in it.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustryStatistic(
    @SerializedName("Industry") var industry: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("LeadCompany") var leadCompany: MutableList<LeadCompany>?
)
