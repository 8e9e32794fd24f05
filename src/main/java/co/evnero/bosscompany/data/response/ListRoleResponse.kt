/*
 * Gson model of one company role, holding its IDs, its name and a set of permission flags, each
 * read from the capitalized JSON key in its annotation.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, including the Allow flags, so callers compare text instead of
 * booleans and must handle null when a key is missing.
 */
class ListRoleResponse(
        @SerializedName(value = "CompanyRoleID") var companyRoleID: String?,
        @SerializedName(value = "CompanyID") var companyID: String?,
        @SerializedName(value = "CompanyRoleName") var companyRoleName: String?,
        @SerializedName(value = "AllowBranch") var allowBranch: String?,
        @SerializedName(value = "AllowDivision") var allowDivision: String?,
        @SerializedName(value = "AllowDepartment") var allowDepartment: String?,
        @SerializedName(value = "AllowPosition") var allowPosition: String?,
        @SerializedName(value = "AllowViewReport") var allowViewReport: String?,
        @SerializedName(value = "AllowViewMibeRen") var allowViewMibeRen: String?,
        @SerializedName(value = "AllowAbortTrip") var allowAbortTrip: String?,
        @SerializedName(value = "AllowCancelTrip") var allowCancelTrip: String?
)
