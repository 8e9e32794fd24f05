/*
 * Holds the full details of one role as parsed by Gson: the role itself, lists of linked branch,
 * department, division, position and employee IDs, its modules and an error text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every list can be null as well as empty, so check both before using one.
 */
class RoleDetails(

    @SerializedName("CompanyRoles")
    var companyRoles: CompanyRoles?,

    @SerializedName("CompanyRoleBranch")
    var companyRoleBranch: List<String>?,

    @SerializedName("CompanyRoleDepartment")
    var companyRoleDepartment: List<String>?,

    @SerializedName("CompanyRoleDivision")
    var companyRoleDivision: List<String>?,

    @SerializedName("CompanyRolePosition")
    var companyRolePosition: List<String>?,

    @SerializedName("CompanyRoleEmployee")
    var companyRoleEmployee: List<String>?,

    @SerializedName("CompanyRoleModules")
    var companyRoleModules: List<CompanyRoleModules>?,

    @SerializedName("AllowedEmployees")
    var allowedEmployees: List<String>?,

    @SerializedName("error")
    var error: String?

)
