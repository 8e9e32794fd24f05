/*
 * Holds error, errors and success texts plus an optional KpiList payload, all nullable.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class EvaluateKpiResponse (
    @SerializedName("error")
    var error: String?,
    @SerializedName("errors")
    var errors: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("data")
    var data: KpiList?
)
