/*
 * One lead source by number and name. Both are non-null and expected in every reply.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadSource(
    @SerializedName("LeadSourceNo") var leadSourceNo: String,
    @SerializedName("LeadSourceName") var leadSourceName: String
)
