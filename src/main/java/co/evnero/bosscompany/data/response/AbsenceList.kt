package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The company's absence requests, split by status.
 */
class AbsenceList(
    @SerializedName("Pending")
    val pending: List<Absence>? = null,
    @SerializedName("Approved")
    val approved: List<Absence>? = null,
    @SerializedName("Rejected")
    val rejected: List<Absence>? = null
)
