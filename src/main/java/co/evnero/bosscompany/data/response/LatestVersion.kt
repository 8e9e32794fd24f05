/*
 * Wraps the app-version response: status strings plus the payload under the JSON key data, which
 * Gson maps to latestVersionData.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LatestVersion(
    @SerializedName("error")
    var error: String?,

    @SerializedName("errors")
    var errors: String?,

    @SerializedName("success")
    var success: String?,

    @SerializedName("data")
    var latestVersionData: LatestVersionData?
)
