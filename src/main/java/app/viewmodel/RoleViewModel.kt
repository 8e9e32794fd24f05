/*
 * Wraps a repository of company role data for the screens that list, view, create, update and
 * delete roles, and pick the branches, divisions, departments, positions and employees a role
 * covers. Each load or mutation method reads the token and, where needed, the user name from
 * Preferences, and calls the repository only when they are non-null. Results come back through
 * repository streams that init observes and copies into private holders, which the accessor
 * methods expose as read-only LiveData. Name and id lists for the pickers are set from outside and
 * held separately; nothing here derives them from the loaded resources. Only homeData reads
 * HomeDataState.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.CompanyRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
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

/**
 * Implements RoleViewModelContract over three collaborators: the repository does all network work,
 * HomeDataState supplies cached home data, and Preferences supplies the identity values every
 * request needs.
 */
class RoleViewModel(
    private val roleDataSource: CompanyRepository,
    private val homeModel: HomeDataState,
    private val localStorage: Preferences
) : RoleViewModelContract {

    /**
     * Returns a one-time snapshot of the home LiveData, so it is null until that LiveData has a
     * value, and later changes are not pushed to the caller.
     */
    override fun homeData(): HomeData? {
        return homeModel.getHomeLiveData().value
    }

    // Observers are registered before the holders below are created; any failure is only logged.
    init {
        // Each observer is attached with observeForever, which has no lifecycle owner, so it keeps
        // receiving repository emissions whether or not any screen is active. LiveData requires
        // this registration on the main thread, so the view model must be built there.
        this.roleDataSource.getRoles().observeForever {
            // The write sits in a lambda so the try covers only the holder assignment. A throw is
            // printed, and the observer stays registered for the next emission.
            val action = { roles.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards branch results, which follow loadBranches, into the branches holder.
        this.roleDataSource.getBranches().observeForever {
            val action = { branches.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards division results, which follow loadDivisions.
        this.roleDataSource.getDivisions().observeForever {
            val action = { divisions.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards department results, which follow loadDepartments.
        this.roleDataSource.getDepartments().observeForever {
            val action = { departments.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards position results, which follow loadPositions.
        this.roleDataSource.getPositions().observeForever {
            val action = { positions.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards employee results, which follow loadEmployees.
        this.roleDataSource.getEmployees().observeForever {
            val action = { employees.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards manage-role results into the holder read by manageRole(). No method in this
        // class starts that load.
        this.roleDataSource.getManageRole().observeForever {
            val action = { manageRoles.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards role detail results, which follow loadRoleDetail, into roleDetails.
        this.roleDataSource.getRoleDetails().observeForever {
            val action = { roleDetails.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards status results into statusResponse. The shown code does not tie a status
        // emission to a particular create, update or delete call.
        this.roleDataSource.getStatus().observeForever {
            val action = { statusResponse.value = it }
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resource holders, one per repository stream wired in init. Outside code sees them only as
     * LiveData, so the init observers are their only writers.
     */
    private val roles = ResultLiveData<Resource<List<Role>>>()
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    private val divisions = ResultLiveData<Resource<List<Division>>>()

    private val departments = ResultLiveData<Resource<List<Department>>>()
    private val positions = ResultLiveData<Resource<List<Position>>>()
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    private val manageRoles = ResultLiveData<Resource<ManageRole>>()
    private val roleDetails = ResultLiveData<Resource<RoleDetails>>()
    private val statusResponse = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Picker label lists. Only the matching set…Names method writes them.
     */
    private val branchNames = ResultLiveData<ArrayList<String>>()
    private val divisionNames = ResultLiveData<ArrayList<String>>()
    private val departmentNames = ResultLiveData<ArrayList<String>>()
    private val positionNames = ResultLiveData<ArrayList<String>>()
    private val employeeNames = ResultLiveData<ArrayList<String>>()

    /**
     * Picker id lists written only by the set…Indexes methods. They are Int lists and are not
     * converted into the String id lists that role create and update take.
     */
    private val branchIds = ResultLiveData<ArrayList<Int>>()
    private val divisionIds = ResultLiveData<ArrayList<Int>>()
    private val departmentIds = ResultLiveData<ArrayList<Int>>()
    private val positionIds = ResultLiveData<ArrayList<Int>>()
    private val employeeIds = ResultLiveData<ArrayList<Int>>()

    /**
     * Same holder the status observer in init writes, typed as LiveData so callers cannot write to
     * it.
     */
    override fun statusResponse(): LiveData<Resource<StatusResponse>> {
        return statusResponse
    }

    /**
     * Emits after refresh once the repository publishes roles; stays empty until then.
     */
    override fun roles(): LiveData<Resource<List<Role>>> {
        return roles
    }

    /**
     * Needs both a token and a user name. With either one null, no request is made and roles()
     * keeps its last value. The getters re-read Preferences on each call, so the checks and the !!
     * reads are separate lookups.
     */
    override fun refresh() {
        if (this.getCompanyId() != null && this.getUserName() != null) {
            this.roleDataSource.loadRoles(this.getCompanyId()!!, this.getUserName()!!)
        }
    }

    /**
     * Same guard as refresh: both the token and the user name must be present before employees
     * load.
     */
    override fun loadEmployees() {
        if (this.getCompanyId() != null && this.getUserName() != null) {
            this.roleDataSource.loadEmployees(this.getCompanyId()!!, this.getUserName()!!)
        }
    }

    /**
     * Only the token is required; the user name is not read here.
     */
    override fun loadBranches() {
        if (getCompanyId() != null) {
            this.roleDataSource.loadBranches(this.getCompanyId()!!)
        }
    }

    /**
     * Token-only guard; results reach divisions() through the init observer.
     */
    override fun loadDivisions() {
        if (getCompanyId() != null) {
            this.roleDataSource.loadDivisions(this.getCompanyId()!!)
        }
    }

    /**
     * Every request in this class sends this stored token as its company argument. When it is
     * null, every load and mutation quietly does nothing.
     */
    fun getCompanyId(): String? {
        return this.localStorage.token
    }

    // Employee's user name when no user role is stored, otherwise the company's.
    fun getUserName(): String? {
        // If the stored employee or company object is null, the safe call yields null, which stops
        // refresh and loadEmployees.
        if (this.localStorage.userRole == "") {
            return this.localStorage.employee?.userName
        }
        return this.localStorage.company?.userName
    }

    /**
     * Emits branch lists produced after loadBranches.
     */
    override fun branches(): LiveData<Resource<List<Branch>>> {
        return branches
    }

    /**
     * Assigns the given list as the holder's value. Observers of branchNames() then receive it.
     */
    override fun setBranchNames(list: ArrayList<String>) {
        this.branchNames.value = list
    }

    override fun branchNames(): LiveData<ArrayList<String>> {
        return branchNames
    }

    /**
     * Holds caller-supplied branch ids. Nothing here checks that they line up with branchNames.
     */
    override fun setBranchIndexes(list: ArrayList<Int>) {
        this.branchIds.value = list
    }

    /**
     * Reads back whatever setBranchIndexes last stored.
     */
    override fun branchIndexes(): LiveData<ArrayList<Int>> {
        return branchIds
    }

    /**
     * Emits division lists produced after loadDivisions.
     */
    override fun divisions(): LiveData<Resource<List<Division>>> {
        return divisions
    }

    /**
     * Assigns the given division labels. Nothing here derives them from divisions().
     */
    override fun setDivisionNames(list: ArrayList<String>) {
        this.divisionNames.value = list
    }

    override fun divisionNames(): LiveData<ArrayList<String>> {
        return divisionNames
    }

    /**
     * Holds caller-supplied division ids as given.
     */
    override fun setDivisionIndexes(list: ArrayList<Int>) {
        this.divisionIds.value = list
    }

    override fun divisionIndexes(): LiveData<ArrayList<Int>> {
        return divisionIds
    }

    /**
     * Emits department lists produced after loadDepartments.
     */
    override fun departments(): LiveData<Resource<List<Department>>> {
        return departments
    }

    /**
     * Assigns the given department labels as the holder's value.
     */
    override fun setDepartmentNames(list: ArrayList<String>) {
        this.departmentNames.value = list
    }

    override fun departmentNames(): LiveData<ArrayList<String>> {
        return departmentNames
    }

    /**
     * Holds caller-supplied department ids.
     */
    override fun setDepartmentIndexes(list: ArrayList<Int>) {
        this.departmentIds.value = list
    }

    override fun departmentIndexes(): LiveData<ArrayList<Int>> {
        return departmentIds
    }

    /**
     * Emits position lists produced after loadPositions.
     */
    override fun positions(): LiveData<Resource<List<Position>>> {
        return positions
    }

    /**
     * Assigns the given position labels.
     */
    override fun setPositionNames(list: ArrayList<String>) {
        this.positionNames.value = list
    }

    override fun positionNames(): LiveData<ArrayList<String>> {
        return positionNames
    }

    /**
     * Holds caller-supplied position ids.
     */
    override fun setPositionIndexes(list: ArrayList<Int>) {
        this.positionIds.value = list
    }

    override fun positionIndexes(): LiveData<ArrayList<Int>> {
        return positionIds
    }

    /**
     * Emits employee lists produced after loadEmployees, which also needs a user name.
     */
    override fun employees(): LiveData<Resource<List<Employee>>> {
        return employees
    }

    /**
     * Assigns the given employee labels.
     */
    override fun setEmployeeNames(list: ArrayList<String>) {
        this.employeeNames.value = list
    }

    override fun employeeNames(): LiveData<ArrayList<String>> {
        return employeeNames
    }

    /**
     * Holds caller-supplied employee ids.
     */
    override fun setEmployeeIndexes(list: ArrayList<Int>) {
        this.employeeIds.value = list
    }

    override fun employeeIndexes(): LiveData<ArrayList<Int>> {
        return employeeIds
    }

    /**
     * Token-only guard; the role id is passed through unchecked. Nothing is returned here, so
     * callers learn the outcome only from this view model's LiveData holders.
     */
    override fun deleteRole(companyRoleID: String) {
        if (this.getCompanyId() != null) {
            this.roleDataSource.deleteRole(this.getCompanyId()!!, companyRoleID)
        }
    }

    /**
     * Takes 116 parameters: companyRoleID, roleName, 9 allow flags, 20 module flags, 5 id lists,
     * and 20 groups of read, create, update and delete flags (80 in all). Every flag is a String
     * passed through without checks or conversion.
     */
    override fun updateRole(
        companyRoleID: String,
        roleName: String,
        allowMngPackage: String,
        allowInsertLog: String,
        allowViewReport: String,
        allowViewMibeRen: String,
        allowCancelTrip: String,
        allowAbortTrip: String,
        allowMngBulletin: String,
        allowMngSettlement: String,
        allowMngClaimType: String,
        moduleBranch: String,
        moduleDivision: String,
        moduleDepartment: String,
        modulePosition: String,
        moduleEmployee: String,
        moduleRole: String,
        moduleTask: String,
        moduleAbsenceRequest: String,
        moduleClaimRequest: String,
        moduleBudgetRequest: String,
        moduleInventoryRequest: String,
        moduleCrm: String,
        moduleCrmLeadStatus: String,
        moduleRaldaRia: String,
        moduleKpi: String,
        moduleKpiMaster: String,
        moduleInvoice: String,
        moduleInvoiceMaster: String,
        moduleSchedule: String,
        moduleNews: String,
        branchNo: List<String>,
        divisionNo: List<String>,
        departmentNo: List<String>,
        positionNo: List<String>,
        employeeNo: List<String>,
        readBranch: String,
        createBranch: String,
        updateBranch: String,
        deleteBranch: String,
        readDivision: String,
        createDivision: String,
        updateDivision: String,
        deleteDivision: String,
        readDepartment: String,
        createDepartment: String,
        updateDepartment: String,
        deleteDepartment: String,
        readPosition: String,
        createPosition: String,
        updatePosition: String,
        deletePosition: String,
        readEmployee: String,
        createEmployee: String,
        updateEmployee: String,
        deleteEmployee: String,
        readRole: String,
        createRole: String,
        updateRole: String,
        deleteRole: String,
        readTask: String,
        createTask: String,
        updateTask: String,
        deleteTask: String,
        readAbsenceRequest: String,
        createAbsenceRequest: String,
        updateAbsenceRequest: String,
        deleteAbsenceRequest: String,
        readClaimRequest: String,
        createClaimRequest: String,
        updateClaimRequest: String,
        deleteClaimRequest: String,
        readBudget: String,
        createBudget: String,
        updateBudget: String,
        deleteBudget: String,
        readInventory: String,
        createInventory: String,
        updateInventory: String,
        deleteInventory: String,
        readCrm: String,
        createCrm: String,
        updateCrm: String,
        deleteCrm: String,
        readCrmLeadStatus: String,
        createCrmLeadStatus: String,
        updateCrmLeadStatus: String,
        deleteCrmLeadStatus: String,
        readRaldaRia: String,
        createRaldaRia: String,
        updateRaldaRia: String,
        deleteRaldaRia: String,
        readKpi: String,
        createKpi: String,
        updateKpi: String,
        deleteKpi: String,
        readKpiMaster: String,
        createKpiMaster: String,
        updateKpiMaster: String,
        deleteKpiMaster: String,
        readInvoice: String,
        createInvoice: String,
        updateInvoice: String,
        deleteInvoice: String,
        readInvoiceMaster: String,
        createInvoiceMaster: String,
        updateInvoiceMaster: String,
        deleteInvoiceMaster: String,
        readSchedule: String,
        createSchedule: String,
        updateSchedule: String,
        deleteSchedule: String,
        readNews: String,
        createNews: String,
        updateNews: String,
        deleteNews: String
    ) {
        // With no token, the whole edit is dropped silently, with no emission on any holder.
        if (this.getCompanyId() != null) {
            // Sends 117 positional arguments: the token first, then all 116 parameters in
            // declaration order. Nearly all are Strings, so a reordering on either side still
            // compiles; the order must match the repository's parameter list exactly.
            this.roleDataSource.createRole(
                this.getCompanyId()!!,
                companyRoleID,
                roleName,
                allowMngPackage,
                allowInsertLog,
                allowViewReport,
                allowViewMibeRen,
                allowCancelTrip,
                allowAbortTrip,
                allowMngBulletin,
                allowMngSettlement,
                allowMngClaimType,
                moduleBranch,
                moduleDivision,
                moduleDepartment,
                modulePosition,
                moduleEmployee,
                moduleRole,
                moduleTask,
                moduleAbsenceRequest,
                moduleClaimRequest,
                moduleBudgetRequest,
                moduleInventoryRequest,
                moduleCrm,
                moduleCrmLeadStatus,
                moduleRaldaRia,
                moduleKpi,
                moduleKpiMaster,
                moduleInvoice,
                moduleInvoiceMaster,
                moduleSchedule,
                moduleNews,
                branchNo,
                divisionNo,
                departmentNo,
                positionNo,
                employeeNo,
                readBranch,
                createBranch,
                updateBranch,
                deleteBranch,
                readDivision,
                createDivision,
                updateDivision,
                deleteDivision,
                readDepartment,
                createDepartment,
                updateDepartment,
                deleteDepartment,
                readPosition,
                createPosition,
                updatePosition,
                deletePosition,
                readEmployee,
                createEmployee,
                updateEmployee,
                deleteEmployee,
                readRole,
                createRole,
                updateRole,
                deleteRole,
                readTask,
                createTask,
                updateTask,
                deleteTask,
                readAbsenceRequest,
                createAbsenceRequest,
                updateAbsenceRequest,
                deleteAbsenceRequest,
                readClaimRequest,
                createClaimRequest,
                updateClaimRequest,
                deleteClaimRequest,
                readBudget,
                createBudget,
                updateBudget,
                deleteBudget,
                readInventory,
                createInventory,
                updateInventory,
                deleteInventory,
                readCrm,
                createCrm,
                updateCrm,
                deleteCrm,
                readCrmLeadStatus,
                createCrmLeadStatus,
                updateCrmLeadStatus,
                deleteCrmLeadStatus,
                readRaldaRia,
                createRaldaRia,
                updateRaldaRia,
                deleteRaldaRia,
                readKpi,
                createKpi,
                updateKpi,
                deleteKpi,
                readKpiMaster,
                createKpiMaster,
                updateKpiMaster,
                deleteKpiMaster,
                readInvoice,
                createInvoice,
                updateInvoice,
                deleteInvoice,
                readInvoiceMaster,
                createInvoiceMaster,
                updateInvoiceMaster,
                deleteInvoiceMaster,
                readSchedule,
                createSchedule,
                updateSchedule,
                deleteSchedule,
                readNews,
                createNews,
                updateNews,
                deleteNews
            )
        }
    }

    /**
     * Same flags, lists and order as updateRole, minus companyRoleID, so it takes 115 parameters.
     */
    override fun createRole(
        roleName: String,
        allowMngPackage: String,
        allowInsertLog: String,
        allowViewReport: String,
        allowViewMibeRen: String,
        allowCancelTrip: String,
        allowAbortTrip: String,
        allowMngBulletin: String,
        allowMngSettlement: String,
        allowMngClaimType: String,
        moduleBranch: String,
        moduleDivision: String,
        moduleDepartment: String,
        modulePosition: String,
        moduleEmployee: String,
        moduleRole: String,
        moduleTask: String,
        moduleAbsenceRequest: String,
        moduleClaimRequest: String,
        moduleBudgetRequest: String,
        moduleInventoryRequest: String,
        moduleCrm: String,
        moduleCrmLeadStatus: String,
        moduleRaldaRia: String,
        moduleKpi: String,
        moduleKpiMaster: String,
        moduleInvoice: String,
        moduleInvoiceMaster: String,
        moduleSchedule: String,
        moduleNews: String,
        branchNo: List<String>,
        divisionNo: List<String>,
        departmentNo: List<String>,
        positionNo: List<String>,
        employeeNo: List<String>,
        readBranch: String,
        createBranch: String,
        updateBranch: String,
        deleteBranch: String,
        readDivision: String,
        createDivision: String,
        updateDivision: String,
        deleteDivision: String,
        readDepartment: String,
        createDepartment: String,
        updateDepartment: String,
        deleteDepartment: String,
        readPosition: String,
        createPosition: String,
        updatePosition: String,
        deletePosition: String,
        readEmployee: String,
        createEmployee: String,
        updateEmployee: String,
        deleteEmployee: String,
        readRole: String,
        createRole: String,
        updateRole: String,
        deleteRole: String,
        readTask: String,
        createTask: String,
        updateTask: String,
        deleteTask: String,
        readAbsenceRequest: String,
        createAbsenceRequest: String,
        updateAbsenceRequest: String,
        deleteAbsenceRequest: String,
        readClaimRequest: String,
        createClaimRequest: String,
        updateClaimRequest: String,
        deleteClaimRequest: String,
        readBudget: String,
        createBudget: String,
        updateBudget: String,
        deleteBudget: String,
        readInventory: String,
        createInventory: String,
        updateInventory: String,
        deleteInventory: String,
        readCrm: String,
        createCrm: String,
        updateCrm: String,
        deleteCrm: String,
        readCrmLeadStatus: String,
        createCrmLeadStatus: String,
        updateCrmLeadStatus: String,
        deleteCrmLeadStatus: String,
        readRaldaRia: String,
        createRaldaRia: String,
        updateRaldaRia: String,
        deleteRaldaRia: String,
        readKpi: String,
        createKpi: String,
        updateKpi: String,
        deleteKpi: String,
        readKpiMaster: String,
        createKpiMaster: String,
        updateKpiMaster: String,
        deleteKpiMaster: String,
        readInvoice: String,
        createInvoice: String,
        updateInvoice: String,
        deleteInvoice: String,
        readInvoiceMaster: String,
        createInvoiceMaster: String,
        updateInvoiceMaster: String,
        deleteInvoiceMaster: String,
        readSchedule: String,
        createSchedule: String,
        updateSchedule: String,
        deleteSchedule: String,
        readNews: String,
        createNews: String,
        updateNews: String,
        deleteNews: String
    ) {
        // Only the token is checked; the user name is not needed to create a role.
        if (this.getCompanyId() != null) {
            // Sends 116 positional arguments: the token, then the 115 parameters unchanged. As
            // with the other call, the order is the only thing tying each String to its meaning.
            this.roleDataSource.updateRole(
                this.getCompanyId()!!,
                roleName,
                allowMngPackage,
                allowInsertLog,
                allowViewReport,
                allowViewMibeRen,
                allowCancelTrip,
                allowAbortTrip,
                allowMngBulletin,
                allowMngSettlement,
                allowMngClaimType,
                moduleBranch,
                moduleDivision,
                moduleDepartment,
                modulePosition,
                moduleEmployee,
                moduleRole,
                moduleTask,
                moduleAbsenceRequest,
                moduleClaimRequest,
                moduleBudgetRequest,
                moduleInventoryRequest,
                moduleCrm,
                moduleCrmLeadStatus,
                moduleRaldaRia,
                moduleKpi,
                moduleKpiMaster,
                moduleInvoice,
                moduleInvoiceMaster,
                moduleSchedule,
                moduleNews,
                branchNo,
                divisionNo,
                departmentNo,
                positionNo,
                employeeNo,
                readBranch,
                createBranch,
                updateBranch,
                deleteBranch,
                readDivision,
                createDivision,
                updateDivision,
                deleteDivision,
                readDepartment,
                createDepartment,
                updateDepartment,
                deleteDepartment,
                readPosition,
                createPosition,
                updatePosition,
                deletePosition,
                readEmployee,
                createEmployee,
                updateEmployee,
                deleteEmployee,
                readRole,
                createRole,
                updateRole,
                deleteRole,
                readTask,
                createTask,
                updateTask,
                deleteTask,
                readAbsenceRequest,
                createAbsenceRequest,
                updateAbsenceRequest,
                deleteAbsenceRequest,
                readClaimRequest,
                createClaimRequest,
                updateClaimRequest,
                deleteClaimRequest,
                readBudget,
                createBudget,
                updateBudget,
                deleteBudget,
                readInventory,
                createInventory,
                updateInventory,
                deleteInventory,
                readCrm,
                createCrm,
                updateCrm,
                deleteCrm,
                readCrmLeadStatus,
                createCrmLeadStatus,
                updateCrmLeadStatus,
                deleteCrmLeadStatus,
                readRaldaRia,
                createRaldaRia,
                updateRaldaRia,
                deleteRaldaRia,
                readKpi,
                createKpi,
                updateKpi,
                deleteKpi,
                readKpiMaster,
                createKpiMaster,
                updateKpiMaster,
                deleteKpiMaster,
                readInvoice,
                createInvoice,
                updateInvoice,
                deleteInvoice,
                readInvoiceMaster,
                createInvoiceMaster,
                updateInvoiceMaster,
                deleteInvoiceMaster,
                readSchedule,
                createSchedule,
                updateSchedule,
                deleteSchedule,
                readNews,
                createNews,
                updateNews,
                deleteNews
            )
        }
    }

    /**
     * Exposes the holder fed by the getManageRole observer in init.
     */
    override fun manageRole(): LiveData<Resource<ManageRole>> {
        return manageRoles
    }

    /**
     * Token-only guard; results arrive through departments().
     */
    override fun loadDepartments() {
        if (this.getCompanyId() != null) {
            this.roleDataSource.loadDepartments(this.getCompanyId()!!)
        }
    }

    /**
     * Emits the details requested by the latest loadRoleDetail call that passed the guard.
     */
    override fun roleDetails(): LiveData<Resource<RoleDetails>> {
        return roleDetails
    }

    /**
     * Token-only guard; results arrive through positions().
     */
    override fun loadPositions() {
        if (this.getCompanyId() != null) {
            this.roleDataSource.loadPositions(this.getCompanyId()!!)
        }
    }

    /**
     * Passes the token and the given role id unchanged. With no token, roleDetails() keeps its
     * previous value, which may belong to another role.
     */
    override fun loadRoleDetail(companyRoleID: String) {
        if (this.getCompanyId() != null) {
            this.roleDataSource.loadRoleDetails(this.getCompanyId()!!, companyRoleID)
        }
    }

}
