package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply to a package activation: an error when it was refused. */
class ActivatePackage(
    @SerializedName("error")
    var error: String?
)
