/*
 * Groups RaldaRia entries into Approved, Rejected and Pending lists; any list is null when its key
 * is missing.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

class RaldaRiaList(
    @field:b("Approved") val approved: List<RaldaRia>?,
    @field:b("Rejected") val rejected: List<RaldaRia>?,
    @field:b("Pending") val pending: List<RaldaRia>?
)
