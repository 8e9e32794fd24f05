/*
 * Holds only the error, errors and success texts, the same keys EvaluateKpiResponse uses, without
 * a data payload.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class GetConnection (
    @SerializedName("error")
    var error: String?,
    @SerializedName("errors")
    var errors: String?,
    @SerializedName("success")
    var success: String?
)
