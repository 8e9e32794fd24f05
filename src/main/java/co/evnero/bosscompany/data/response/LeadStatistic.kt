package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatistic(
    @SerializedName("Label") var label: String?,
    @SerializedName("Total") var total: String
)
