/*
 * Gson maps the same two JSON arrays as the lead-creation statistics into lists of the same
 * element types.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Either list stays null when its key is absent.
 */
class LeadsGrowthStatistic(
    @SerializedName(value = "LeadStatistic") var leadStatisticList: List<LeadStatistic>?,
    @SerializedName(value = "LeadStatisticDetails") var leadStatisticDetails: List<LeadStatisticDetails>?
)
