/*
 * One labelled total. The JSON Label key fills month, and both values stay text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatistic(
    @SerializedName("Label") var month: String,
    @SerializedName("Total") var total: String
)
