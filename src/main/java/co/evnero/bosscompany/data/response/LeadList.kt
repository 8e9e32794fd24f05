/*
 * Leads with the status list and the per-status counts, under the same three keys that CrmData
 * starts with.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadList(
    @SerializedName("Leads") var leads: List<Leads>?,
    @SerializedName("LeadStatus") var leadStatus: List<LeadStatus>?,
    @SerializedName("LeadStatusCount") var leadStatusCount: List<LeadStatusCount>?
)
