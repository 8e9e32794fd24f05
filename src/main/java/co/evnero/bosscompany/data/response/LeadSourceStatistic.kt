/*
 * One lead source slice of a statistic, with its color, its total and the leads in it. The JSON
 * Leads key fills leadsList.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadSourceStatistic(
    @SerializedName("LeadSourceNo") var leadSourceNo: String?,
    @SerializedName("LeadSourceName") var leadSourceName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("Leads") var leadsList: List<Leads>?
)
