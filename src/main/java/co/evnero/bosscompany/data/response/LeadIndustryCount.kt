/*
 * A Total, as text, for one industry. It is keyed by name, not by LeadIndustryNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustryCount(
    @SerializedName("Industry") var industry: String?,
    @SerializedName("Total") var total: String
)
