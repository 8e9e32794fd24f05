/*
 * Gson maps the JSON arrays "LeadStatistic" and "LeadStatisticDetails" into these two lists.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its list null.
 */
class LeadsCreatedStatistic (
    @SerializedName(value = "LeadStatistic") var leadStatisticList: List<LeadStatistic>?,
    @SerializedName(value = "LeadStatisticDetails") var leadStatisticDetails: List<LeadStatisticDetails>?
        )
