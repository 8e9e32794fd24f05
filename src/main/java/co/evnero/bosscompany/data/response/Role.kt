/*
 * Holds a company role parsed by Gson: its IDs, its name and a set of Allow flags, each kept as a
 * nullable String and not a Boolean.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every Allow field can be null, so readers must decide how to treat a missing flag.
 */
class Role(
    @SerializedName("CompanyRoleID")
    var companyRoleID: String?,

    @SerializedName("CompanyID")
    var companyID: String?,

    @SerializedName("CompanyRoleName")
    var companyRoleName: String?,

    @SerializedName("AllowBranch")
    var allowBranch: String?,

    @SerializedName("AllowDivision")
    var allowDivision: String?,

    @SerializedName("AllowDepartment")
    var allowDepartment: String?,

    @SerializedName("AllowPosition")
    var allowPosition: String?,

    @SerializedName("AllowViewReport")
    var allowViewReport: String?,

    @SerializedName("AllowViewMibeRen")
    var allowViewMibeRen: String?,

    @SerializedName("AllowAbortTrip")
    var allowAbortTrip: String?,

    @SerializedName("AllowCancelTrip")
    var allowCancelTrip: String?,

    @SerializedName("AllowMngSettlement")
    var allowMngSettlement: String?,

    @SerializedName("AllowMngClaimType")
    var allowMngClaimType: String?

) {
    /**
     * Builds a role from only an ID and a name, setting companyID and every Allow flag to null, so
     * code that checks a flag on such a role finds nothing set.
     */
    constructor(companyRoleID: String?, companyRoleName: String?) : this(
        companyRoleID = companyRoleID,
        companyID = null,
        companyRoleName = companyRoleName,
        allowBranch = null,
        allowDivision = null,
        allowDepartment = null,
        allowPosition = null,
        allowViewReport = null,
        allowViewMibeRen = null,
        allowAbortTrip = null,
        allowCancelTrip = null,
        allowMngSettlement = null,
        allowMngClaimType = null)
}
