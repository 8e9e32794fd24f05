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
    fun getHomeData(): HomeData?
    fun getStatusResponse(): LiveData<Resource<StatusResponse>>
    fun getRoles(): LiveData<Resource<List<Role>>>
    fun syncRoles()
    fun activateRole()
    fun refreshRoles()
    fun reloadRoles()
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun setBranchNames(list: ArrayList<String>)
    fun getBranchNames(): LiveData<ArrayList<String>>
    fun setBranchIds(list: ArrayList<Int>)
    fun getBranchIds(): LiveData<ArrayList<Int>>
    fun getDivisions(): LiveData<Resource<List<Division>>>
    fun setDivisionNames(list: ArrayList<String>)
    fun getDivisionNames(): LiveData<ArrayList<String>>
    fun setDivisionIds(list: ArrayList<Int>)
    fun getDivisionIds(): LiveData<ArrayList<Int>>
    fun getDepartments(): LiveData<Resource<List<Department>>>
    fun setDepartmentNames(list: ArrayList<String>)
    fun getDepartmentNames(): LiveData<ArrayList<String>>
    fun setDepartmentIds(list: ArrayList<Int>)
    fun getDepartmentIds(): LiveData<ArrayList<Int>>
    fun getPositions(): LiveData<Resource<List<Position>>>
    fun setPositionNames(list: ArrayList<String>)
    fun getPositionNames(): LiveData<ArrayList<String>>
    fun setPositionIds(list: ArrayList<Int>)
    fun getPositionIds(): LiveData<ArrayList<Int>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun setEmployeeNames(list: ArrayList<String>)
    fun getEmployeeNames(): LiveData<ArrayList<String>>
    fun setEmployeeIds(list: ArrayList<Int>)
    fun getEmployeeIds(): LiveData<ArrayList<Int>>
    fun assignRole(companyRoleID: String)
    fun updateRoleData( companyRoleID: String, roleName: String, allowMngPackage: String, allowInsertLog: String, allowViewReport: String, allowViewMibeRen: String, allowCancelTrip: String, allowAbortTrip: String, allowMngBulletin: String, allowMngSettlement: String, allowMngClaimType: String, moduleBranch: String, moduleDivision: String, moduleDepartment: String, modulePosition: String, moduleEmployee: String, moduleRole: String, moduleTask: String, moduleAbsenceRequest: String, moduleClaimRequest: String, moduleBudgetRequest: String, moduleInventoryRequest: String, moduleCrm: String, moduleCrmLeadStatus: String, moduleRaldaRia: String, moduleKpi: String, moduleKpiMaster: String, moduleInvoice: String, moduleInvoiceMaster: String, moduleSchedule: String, moduleNews: String, branchNo: List<String>, divisionNo: List<String>, departmentNo: List<String>, positionNo: List<String>, employeeNo: List<String>, readBranch: String, createBranch: String, updateBranch: String, deleteBranch: String, readDivision: String, createDivision: String, updateDivision: String, deleteDivision: String, readDepartment: String, createDepartment: String, updateDepartment: String, deleteDepartment: String, readPosition: String, createPosition: String, updatePosition: String, deletePosition: String, readEmployee: String, createEmployee: String, updateEmployee: String, deleteEmployee: String, readRole: String, createRole: String, updateRole: String, deleteRole: String, readTask: String, createTask: String, updateTask: String, deleteTask: String, readAbsenceRequest: String, createAbsenceRequest: String, updateAbsenceRequest: String, deleteAbsenceRequest: String, readClaimRequest: String, createClaimRequest: String, updateClaimRequest: String, deleteClaimRequest: String, readBudget: String, createBudget: String, updateBudget: String, deleteBudget: String, readInventory: String, createInventory: String, updateInventory: String, deleteInventory: String, readCrm: String, createCrm: String, updateCrm: String, deleteCrm: String, readCrmLeadStatus: String, createCrmLeadStatus: String, updateCrmLeadStatus: String, deleteCrmLeadStatus: String, readRaldaRia: String, createRaldaRia: String, updateRaldaRia: String, deleteRaldaRia: String, readKpi: String, createKpi: String, updateKpi: String, deleteKpi: String, readKpiMaster: String, createKpiMaster: String, updateKpiMaster: String, deleteKpiMaster: String, readInvoice: String, createInvoice: String, updateInvoice: String, deleteInvoice: String, readInvoiceMaster: String, createInvoiceMaster: String, updateInvoiceMaster: String, deleteInvoiceMaster: String, readSchedule: String, createSchedule: String, updateSchedule: String, deleteSchedule: String, readNews: String, createNews: String, updateNews: String, deleteNews: String )
    fun createRoleData( roleName: String, allowMngPackage: String, allowInsertLog: String, allowViewReport: String, allowViewMibeRen: String, allowCancelTrip: String, allowAbortTrip: String, allowMngBulletin: String, allowMngSettlement: String, allowMngClaimType: String, moduleBranch: String, moduleDivision: String, moduleDepartment: String, modulePosition: String, moduleEmployee: String, moduleRole: String, moduleTask: String, moduleAbsenceRequest: String, moduleClaimRequest: String, moduleBudgetRequest: String, moduleInventoryRequest: String, moduleCrm: String, moduleCrmLeadStatus: String, moduleRaldaRia: String, moduleKpi: String, moduleKpiMaster: String, moduleInvoice: String, moduleInvoiceMaster: String, moduleSchedule: String, moduleNews: String, branchNo: List<String>, divisionNo: List<String>, departmentNo: List<String>, positionNo: List<String>, employeeNo: List<String>, readBranch: String, createBranch: String, updateBranch: String, deleteBranch: String, readDivision: String, createDivision: String, updateDivision: String, deleteDivision: String, readDepartment: String, createDepartment: String, updateDepartment: String, deleteDepartment: String, readPosition: String, createPosition: String, updatePosition: String, deletePosition: String, readEmployee: String, createEmployee: String, updateEmployee: String, deleteEmployee: String, readRole: String, createRole: String, updateRole: String, deleteRole: String, readTask: String, createTask: String, updateTask: String, deleteTask: String, readAbsenceRequest: String, createAbsenceRequest: String, updateAbsenceRequest: String, deleteAbsenceRequest: String, readClaimRequest: String, createClaimRequest: String, updateClaimRequest: String, deleteClaimRequest: String, readBudget: String, createBudget: String, updateBudget: String, deleteBudget: String, readInventory: String, createInventory: String, updateInventory: String, deleteInventory: String, readCrm: String, createCrm: String, updateCrm: String, deleteCrm: String, readCrmLeadStatus: String, createCrmLeadStatus: String, updateCrmLeadStatus: String, deleteCrmLeadStatus: String, readRaldaRia: String, createRaldaRia: String, updateRaldaRia: String, deleteRaldaRia: String, readKpi: String, createKpi: String, updateKpi: String, deleteKpi: String, readKpiMaster: String, createKpiMaster: String, updateKpiMaster: String, deleteKpiMaster: String, readInvoice: String, createInvoice: String, updateInvoice: String, deleteInvoice: String, readInvoiceMaster: String, createInvoiceMaster: String, updateInvoiceMaster: String, deleteInvoiceMaster: String, readSchedule: String, createSchedule: String, updateSchedule: String, deleteSchedule: String, readNews: String, createNews: String, updateNews: String, deleteNews: String )
    fun getManageRoles(): LiveData<Resource<ManageRole>>
    fun loadManageRoles()
    fun getRoleDetails(): LiveData<Resource<RoleDetails>>
    fun loadRoleDetails()
    fun selectCompanyRole(companyRoleID: String)
}
