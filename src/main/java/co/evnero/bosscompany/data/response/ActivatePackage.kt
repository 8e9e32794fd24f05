package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The server's reply to a package activation: error is "" when the package was activated.
 */
class ActivatePackage(
    @SerializedName("error")
    var error: String?,
    @SerializedName("errors")
    var errors: String?,
    @SerializedName("success")
    var success: String?
)
