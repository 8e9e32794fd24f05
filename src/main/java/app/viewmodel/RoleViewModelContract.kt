/*
 * Declares what the role screens need: reading, creating, updating and deleting company roles, and
 * loading branches, divisions, departments, positions and employees. createRole and updateRole
 * take lists of those numbers. Each of those five kinds has a Resource stream paired with a load
 * call. It also has two ArrayList holders, names and indexes, each written through a setter and
 * read back as LiveData. Write calls return nothing. statusResponse() is the only StatusResponse
 * stream declared here, while roles(), manageRole() and roleDetails() carry read results.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.CompanyRepository
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.ManageRole
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.RoleDetails
import co.evnero.bosscompany.data.response.StatusResponse

/** The roles' repository the role screens' view models read (RoleViewModel). */
interface RoleViewModelContract {
    /**
     * Returns at once and may be null, so a screen reading it before any home data exists gets
     * null.
     */
    fun homeData(): HomeData?
    fun statusResponse(): LiveData<Resource<StatusResponse>>
    fun roles(): LiveData<Resource<List<Role>>>
    /**
     * Takes no arguments, and what it reloads is up to the implementing class, so a caller that
     * needs one specific list should call that list's load function.
     */
    fun refresh()
    fun loadEmployees()
    fun loadBranches()
    fun loadDivisions()
    fun branches(): LiveData<Resource<List<Branch>>>
    /**
     * Names and indexes are kept as two separate lists per kind, and nothing here ties their
     * lengths or order together. A caller that pairs a name with the index at the same position
     * must therefore set both lists from the same pass.
     */
    fun setBranchNames(list: ArrayList<String>)
    fun branchNames(): LiveData<ArrayList<String>>
    fun setBranchIndexes(list: ArrayList<Int>)
    fun branchIndexes(): LiveData<ArrayList<Int>>
    fun divisions(): LiveData<Resource<List<Division>>>
    fun setDivisionNames(list: ArrayList<String>)
    fun divisionNames(): LiveData<ArrayList<String>>
    fun setDivisionIndexes(list: ArrayList<Int>)
    fun divisionIndexes(): LiveData<ArrayList<Int>>
    fun departments(): LiveData<Resource<List<Department>>>
    fun setDepartmentNames(list: ArrayList<String>)
    fun departmentNames(): LiveData<ArrayList<String>>
    fun setDepartmentIndexes(list: ArrayList<Int>)
    fun departmentIndexes(): LiveData<ArrayList<Int>>
    fun positions(): LiveData<Resource<List<Position>>>
    fun setPositionNames(list: ArrayList<String>)
    fun positionNames(): LiveData<ArrayList<String>>
    fun setPositionIndexes(list: ArrayList<Int>)
    fun positionIndexes(): LiveData<ArrayList<Int>>
    /**
     * Employees follow the same three-part pattern as branches, divisions, departments and
     * positions: a Resource stream, a names holder and an indexes holder.
     */
    fun employees(): LiveData<Resource<List<Employee>>>
    fun setEmployeeNames(list: ArrayList<String>)
    fun employeeNames(): LiveData<ArrayList<String>>
    fun setEmployeeIndexes(list: ArrayList<Int>)
    fun employeeIndexes(): LiveData<ArrayList<Int>>
    /**
     * Identifies the role only by companyRoleID. The call returns nothing, so its outcome can only
     * reach the screen through a LiveData getter.
     */
    fun deleteRole(companyRoleID: String)
    /**
     * Takes the same parameters as createRole, in the same order, with companyRoleID added in
     * front. After the role name come nine allow flags and twenty module flags. Next come five
     * number lists for branch, division, department, position and employee. Last is a read,
     * create, update and delete flag for each of the same twenty areas. Every value is non-null
     * and every flag is a String, so a shifted argument still compiles; named arguments are the
     * way to edit calls.
     */
    fun updateRole(companyRoleID: String, roleName: String, allowMngPackage: String, allowInsertLog: String, allowViewReport: String, allowViewMibeRen: String, allowCancelTrip: String, allowAbortTrip: String, allowMngBulletin: String, allowMngSettlement: String, allowMngClaimType: String, moduleBranch: String, moduleDivision: String, moduleDepartment: String, modulePosition: String, moduleEmployee: String, moduleRole: String, moduleTask: String, moduleAbsenceRequest: String, moduleClaimRequest: String, moduleBudgetRequest: String, moduleInventoryRequest: String, moduleCrm: String, moduleCrmLeadStatus: String, moduleRaldaRia: String, moduleKpi: String, moduleKpiMaster: String, moduleInvoice: String, moduleInvoiceMaster: String, moduleSchedule: String, moduleNews: String, branchNo: List<String>, divisionNo: List<String>, departmentNo: List<String>, positionNo: List<String>, employeeNo: List<String>, readBranch: String, createBranch: String, updateBranch: String, deleteBranch: String, readDivision: String, createDivision: String, updateDivision: String, deleteDivision: String, readDepartment: String, createDepartment: String, updateDepartment: String, deleteDepartment: String, readPosition: String, createPosition: String, updatePosition: String, deletePosition: String, readEmployee: String, createEmployee: String, updateEmployee: String, deleteEmployee: String, readRole: String, createRole: String, updateRole: String, deleteRole: String, readTask: String, createTask: String, updateTask: String, deleteTask: String, readAbsenceRequest: String, createAbsenceRequest: String, updateAbsenceRequest: String, deleteAbsenceRequest: String, readClaimRequest: String, createClaimRequest: String, updateClaimRequest: String, deleteClaimRequest: String, readBudget: String, createBudget: String, updateBudget: String, deleteBudget: String, readInventory: String, createInventory: String, updateInventory: String, deleteInventory: String, readCrm: String, createCrm: String, updateCrm: String, deleteCrm: String, readCrmLeadStatus: String, createCrmLeadStatus: String, updateCrmLeadStatus: String, deleteCrmLeadStatus: String, readRaldaRia: String, createRaldaRia: String, updateRaldaRia: String, deleteRaldaRia: String, readKpi: String, createKpi: String, updateKpi: String, deleteKpi: String, readKpiMaster: String, createKpiMaster: String, updateKpiMaster: String, deleteKpiMaster: String, readInvoice: String, createInvoice: String, updateInvoice: String, deleteInvoice: String, readInvoiceMaster: String, createInvoiceMaster: String, updateInvoiceMaster: String, deleteInvoiceMaster: String, readSchedule: String, createSchedule: String, updateSchedule: String, deleteSchedule: String, readNews: String, createNews: String, updateNews: String, deleteNews: String)
    /**
     * The per-area flag names differ from the module names: moduleBudgetRequest and
     * moduleInventoryRequest pair with the readBudget and readInventory groups, so searching by
     * one name misses the other.
     */
    fun createRole(roleName: String, allowMngPackage: String, allowInsertLog: String, allowViewReport: String, allowViewMibeRen: String, allowCancelTrip: String, allowAbortTrip: String, allowMngBulletin: String, allowMngSettlement: String, allowMngClaimType: String, moduleBranch: String, moduleDivision: String, moduleDepartment: String, modulePosition: String, moduleEmployee: String, moduleRole: String, moduleTask: String, moduleAbsenceRequest: String, moduleClaimRequest: String, moduleBudgetRequest: String, moduleInventoryRequest: String, moduleCrm: String, moduleCrmLeadStatus: String, moduleRaldaRia: String, moduleKpi: String, moduleKpiMaster: String, moduleInvoice: String, moduleInvoiceMaster: String, moduleSchedule: String, moduleNews: String, branchNo: List<String>, divisionNo: List<String>, departmentNo: List<String>, positionNo: List<String>, employeeNo: List<String>, readBranch: String, createBranch: String, updateBranch: String, deleteBranch: String, readDivision: String, createDivision: String, updateDivision: String, deleteDivision: String, readDepartment: String, createDepartment: String, updateDepartment: String, deleteDepartment: String, readPosition: String, createPosition: String, updatePosition: String, deletePosition: String, readEmployee: String, createEmployee: String, updateEmployee: String, deleteEmployee: String, readRole: String, createRole: String, updateRole: String, deleteRole: String, readTask: String, createTask: String, updateTask: String, deleteTask: String, readAbsenceRequest: String, createAbsenceRequest: String, updateAbsenceRequest: String, deleteAbsenceRequest: String, readClaimRequest: String, createClaimRequest: String, updateClaimRequest: String, deleteClaimRequest: String, readBudget: String, createBudget: String, updateBudget: String, deleteBudget: String, readInventory: String, createInventory: String, updateInventory: String, deleteInventory: String, readCrm: String, createCrm: String, updateCrm: String, deleteCrm: String, readCrmLeadStatus: String, createCrmLeadStatus: String, updateCrmLeadStatus: String, deleteCrmLeadStatus: String, readRaldaRia: String, createRaldaRia: String, updateRaldaRia: String, deleteRaldaRia: String, readKpi: String, createKpi: String, updateKpi: String, deleteKpi: String, readKpiMaster: String, createKpiMaster: String, updateKpiMaster: String, deleteKpiMaster: String, readInvoice: String, createInvoice: String, updateInvoice: String, deleteInvoice: String, readInvoiceMaster: String, createInvoiceMaster: String, updateInvoiceMaster: String, deleteInvoiceMaster: String, readSchedule: String, createSchedule: String, updateSchedule: String, deleteSchedule: String, readNews: String, createNews: String, updateNews: String, deleteNews: String)
    fun manageRole(): LiveData<Resource<ManageRole>>
    fun loadDepartments()
    fun roleDetails(): LiveData<Resource<RoleDetails>>
    fun loadPositions()
    /**
     * Returns nothing, so the details of the given companyRoleID have to be read from a LiveData
     * such as roleDetails().
     */
    fun loadRoleDetail(companyRoleID: String)
}
