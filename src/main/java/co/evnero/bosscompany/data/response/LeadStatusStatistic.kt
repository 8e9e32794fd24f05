/*
 * One status slice of a statistic, with its color, its total and the leads in it. CrmData holds a
 * list of these for status changes.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatusStatistic(
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("Leads") var leadsList: List<Leads>?
)
