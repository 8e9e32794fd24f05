package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's reply to a KPI write: error is "" when it went through, else the reason; data holds what was stored. */
open class StatusResponseKpiOf<T>(
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("errors")
    var errors: String? = null,
    @SerializedName("success")
    var success: String? = null,
    @SerializedName("data")
    var data: T? = null
)

class StatusResponseKpi : StatusResponseKpiOf<KpiList>()

class StatusResponseKpiIndicator : StatusResponseKpiOf<List<KpiIndicator>>()

class StatusResponseKpiTemplate : StatusResponseKpiOf<List<KpiTemplate>>()

class StatusResponseNorsaTec : StatusResponseKpiOf<List<NorsaTec>>()
