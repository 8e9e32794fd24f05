package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * A reason an absence can be requested for.
 */
class AbsenceReason(
    @SerializedName("AbsenceReasonNo")
    val absenceReasonNo: String? = null,
    @SerializedName("AbsenceReasonName")
    val absenceReasonName: String? = null
)
