/*
 * Holds a company role parsed by Gson, which CompanyRoleModules entries share through the same
 * CompanyRoleID key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

/**
 * Each Allow-prefixed permission stays a nullable String rather than a Boolean, so a missing key
 * yields null and callers must read the text themselves; all properties are var and can be changed
 * after parsing.
 */
class CompanyRoles(
    @field:b("CompanyRoleID") var companyRoleID: String?,
    @field:b("CompanyID") var companyID: String?,
    @field:b("CompanyRoleName") var companyRoleName: String?,
    @field:b("AllowBranch") var allowBranch: String?,
    @field:b("AllowDivision") var allowDivision: String?,
    @field:b("AllowDepartment") var allowDepartment: String?,
    @field:b("AllowPosition") var allowPosition: String?,
    @field:b("AllowViewReport") var allowViewReport: String?,
    @field:b("AllowViewMibeRen") var allowViewMibeRen: String?,
    @field:b("AllowAbortTrip") var allowAbortTrip: String?,
    @field:b("AllowCancelTrip") var allowCancelTrip: String?,
    @field:b("AllowMngSettlement") var allowMngSettlement: String?,
    @field:b("AllowMngClaimType") var allowMngClaimType: String?
)
