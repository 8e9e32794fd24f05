/*
 * A Total, as text, for one LeadCompanyNo. CrmData lists these beside the companies.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadCompanyCount(
    @SerializedName("LeadCompanyNo") var leadCompanyNo: String?,
    @SerializedName("Total") var total: String
)
