/*
 * Describes one module's privileges within a company role, with Insert, Update, Delete and View
 * kept as nullable Strings exactly as the JSON supplies them.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

class CompanyRoleModules (
    @field:b("RolePrivilegeID") var rolePrivilegeID: String?,
    @field:b("ModuleID") var moduleID: String?,
    @field:b("Insert") var insert: String?,
    @field:b("Update") var update: String?,
    @field:b("Delete") var delete: String?,
    @field:b("View") var view: String?,
    @field:b("ModuleName") var moduleName: String?,
    @field:b("CompanyRoleID") var companyRoleID: String?
)
