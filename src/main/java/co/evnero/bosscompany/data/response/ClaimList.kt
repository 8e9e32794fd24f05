package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The company's claim requests, split by status.
 */
class ClaimList(
    @SerializedName("Pending")
    val pending: List<Claim>? = null,
    @SerializedName("Approved")
    val approved: List<Claim>? = null,
    @SerializedName("Rejected")
    val rejected: List<Claim>? = null
)
