/*
 * A Total, as text, for one lead source, carrying both its number and its name.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadSourceCount(
    @SerializedName("LeadSourceNo") var leadSourceNo: String?,
    @SerializedName("LeadSourceName") var leadSourceName: String?,
    @SerializedName("Total") var total: String
)
