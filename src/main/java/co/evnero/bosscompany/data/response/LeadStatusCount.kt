/*
 * A Total, as text, for one LeadStatusNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatusCount(
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("Total") var total: String
)
