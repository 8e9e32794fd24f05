/*
 * One status within an employee's lead statistic, with its color, its total and its leads. The
 * JSON Leads key fills leadList.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatisticDetailsLeadlist(
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("Leads") var leadList: List<Leads>?
)
