package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's answer to activating a paid order: error is "" when it went through. */
class ActivatePackage(
    @SerializedName("error") var error: String?
)
