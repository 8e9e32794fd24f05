package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * A claim type; a blank companyId marks a default type shared by every company.
 */
class ClaimType(
    @SerializedName("ClaimTypeNo")
    val claimTypeNo: String? = null,
    @SerializedName("ClaimTypeName")
    val claimTypeName: String? = null,
    @SerializedName("IsPPH")
    val isPPH: String? = null,
    @SerializedName("CompanyId")
    val companyId: String? = null
)
