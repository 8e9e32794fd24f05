package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatus(
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("OrderNo") var orderNo: String?
)
