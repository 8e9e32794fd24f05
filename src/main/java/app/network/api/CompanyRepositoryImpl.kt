/*
 * Wraps each remote call of ApiService in an asynchronous Retrofit enqueue and republishes the
 * outcome on a private result holder, which callers observe through a getter typed as read-only
 * LiveData. Every load, create, update or delete method starts its request and returns at once;
 * the matching get method hands out the holder that the callback fills later, so a caller may
 * subscribe before or after starting the request. When Retrofit reports a response, the holder
 * receives a Resource wrapping the response body. When Retrofit reports a failure, or an exception
 * is thrown while publishing, the holder receives a Resource with null data and a message.
 * createRole and updateRole publish into one shared holder, and deleteRole publishes into a
 * separate status holder, so the latest reply to arrive is what observers see.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.ManageRole
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.RoleDetails
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The nine holders below are the only state kept here, and every callback writes into one of them,
 * so every caller sharing one instance of this repository also shares every result.
 */
class CompanyRepositoryImpl(private val apiService: ApiService) : CompanyRepository {
	/**
	 * Only loadRoles' callback writes this holder; it stays unset until the first reply or failure
	 * for that request comes back.
	 */
	private val roles: ResultLiveData<Resource<List<Role>>> = ResultLiveData()
	private val branches: ResultLiveData<Resource<List<Branch>>> = ResultLiveData()
	private val divisions: ResultLiveData<Resource<List<Division>>> = ResultLiveData()
	private val departments: ResultLiveData<Resource<List<Department>>> = ResultLiveData()
	private val positions: ResultLiveData<Resource<List<Position>>> = ResultLiveData()
	private val employees: ResultLiveData<Resource<List<Employee>>> = ResultLiveData()
	/**
	 * Both createRole and updateRole write here, and nothing in a value marks which of the two
	 * calls produced it.
	 */
	private val manageRole: ResultLiveData<Resource<ManageRole>> = ResultLiveData()
	private val roleDetails: ResultLiveData<Resource<RoleDetails>> = ResultLiveData()
	/**
	 * Only deleteRole writes this holder; no other request reports a StatusResponse.
	 */
	private val status: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
	
	/**
	 * Hands out the same mutable holder each time but typed as LiveData, so code using this
	 * reference can observe results but cannot publish into them.
	 */
	override fun getRoles(): LiveData<Resource<List<Role>>> = roles
	
	/**
	 * Each call enqueues a fresh request and keeps no handle to it, so earlier calls are neither
	 * cancelled nor merged; two quick calls yield two published values in the order their replies
	 * arrive, not the order they were made.
	 */
	override fun loadRoles(apiKey: String, username: String) {
		apiService.getRoleList(apiKey, username).enqueue(object : Callback<List<Role>> {
			override fun onResponse(call: Call<List<Role>>, response: Response<List<Role>>) {
				// Retrofit reaches onResponse for any HTTP reply, error statuses included, and
				// body() is null for a non-2xx reply. A 401 therefore publishes a Resource with
				// null data and no message, while a 200 carrying an empty JSON array publishes a
				// Resource holding an empty list.
				try {
					roles.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					roles.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			// Retrofit comes here for transport errors and also when its converter cannot parse
			// the body, so a malformed payload ends up as an error message rather than as data.
			override fun onFailure(call: Call<List<Role>>, t: Throwable) {
				roles.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getBranches(): LiveData<Resource<List<Branch>>> = branches
	
	/**
	 * The branch request needs only apiKey, with no username; handling of replies, exceptions and
	 * failures is the same as in loadRoles.
	 */
	override fun loadBranches(apiKey: String) {
		apiService.getBranchList(apiKey).enqueue(object : Callback<List<Branch>> {
			override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
				try {
					// For example, a 200 reply holding three branches publishes a Resource with
					// that three-item list, and every active observer of getBranches receives it.
					branches.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					branches.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
				branches.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getDivisions(): LiveData<Resource<List<Division>>> = divisions
	
	/**
	 * Uses the apiKey-only request like loadBranches; each call replaces whatever divisions value
	 * was published before.
	 */
	override fun loadDivisions(apiKey: String) {
		apiService.getDivisionList(apiKey).enqueue(object : Callback<List<Division>> {
			override fun onResponse(call: Call<List<Division>>, response: Response<List<Division>>) {
				try {
					divisions.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					divisions.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<List<Division>>, t: Throwable) {
				divisions.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getDepartments(): LiveData<Resource<List<Department>>> = departments
	
	/**
	 * A non-2xx status reaches observers of getDepartments as null data with no error text, so
	 * code observing this holder cannot count on a message whenever data is null.
	 */
	override fun loadDepartments(apiKey: String) {
		apiService.getDepartmentList(apiKey).enqueue(object : Callback<List<Department>> {
			override fun onResponse(call: Call<List<Department>>, response: Response<List<Department>>) {
				try {
					departments.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					departments.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<List<Department>>, t: Throwable) {
				departments.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getPositions(): LiveData<Resource<List<Position>>> = positions
	
	/**
	 * Same apiKey-only request flow as the other list loaders; the result is published into the
	 * positions holder.
	 */
	override fun loadPositions(apiKey: String) {
		apiService.getPositionList(apiKey).enqueue(object : Callback<List<Position>> {
			override fun onResponse(call: Call<List<Position>>, response: Response<List<Position>>) {
				try {
					positions.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					positions.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<List<Position>>, t: Throwable) {
				positions.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getEmployees(): LiveData<Resource<List<Employee>>> = employees
	
	/**
	 * Like loadRoles, this request sends username along with apiKey; the employee list from the
	 * reply replaces the previous value in the employees holder.
	 */
	override fun loadEmployees(apiKey: String, username: String) {
		apiService.getEmployeeList(apiKey, username).enqueue(object : Callback<List<Employee>> {
			override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
				try {
					employees.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					employees.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
				employees.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	/**
	 * Observers of this holder receive results from both createRole and updateRole, so a screen
	 * watching it after a create can also be handed the reply to an update.
	 */
	override fun getManageRole(): LiveData<Resource<ManageRole>> = manageRole
	
	/**
	 * Takes a role id, a name, a long run of string flags, and five id lists. All of them are
	 * forwarded unchanged, with no checks or conversions here, so the format of each flag is
	 * whatever ApiService and the server accept.
	 */
	override fun createRole(
		apiKey: String,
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
		// The arguments are passed by position, and nearly all of them are String, so swapping two
		// neighbours still compiles but sends a flag under the wrong field. The order must match
		// editRole's parameter list exactly; companyRoleID goes second.
		apiService.editRole(
			apiKey, companyRoleID, roleName, allowMngPackage, allowInsertLog,
			allowViewReport, allowViewMibeRen, allowCancelTrip, allowAbortTrip,
			allowMngBulletin, allowMngSettlement, allowMngClaimType, moduleBranch,
			moduleDivision, moduleDepartment, modulePosition, moduleEmployee,
			moduleRole, moduleTask, moduleAbsenceRequest, moduleClaimRequest,
			moduleBudgetRequest, moduleInventoryRequest, moduleCrm, moduleCrmLeadStatus,
			moduleRaldaRia, moduleKpi, moduleKpiMaster, moduleInvoice,
			moduleInvoiceMaster, moduleSchedule, moduleNews, branchNo, divisionNo,
			departmentNo, positionNo, employeeNo, readBranch, createBranch,
			updateBranch, deleteBranch, readDivision, createDivision, updateDivision,
			deleteDivision, readDepartment, createDepartment, updateDepartment,
			deleteDepartment, readPosition, createPosition, updatePosition,
			deletePosition, readEmployee, createEmployee, updateEmployee, deleteEmployee,
			readRole, createRole, updateRole, deleteRole, readTask, createTask,
			updateTask, deleteTask, readAbsenceRequest, createAbsenceRequest,
			updateAbsenceRequest, deleteAbsenceRequest, readClaimRequest,
			createClaimRequest, updateClaimRequest, deleteClaimRequest, readBudget,
			createBudget, updateBudget, deleteBudget, readInventory, createInventory,
			updateInventory, deleteInventory, readCrm, createCrm, updateCrm,
			deleteCrm, readCrmLeadStatus, createCrmLeadStatus, updateCrmLeadStatus,
			deleteCrmLeadStatus, readRaldaRia, createRaldaRia,
			updateRaldaRia, deleteRaldaRia, readKpi, createKpi,
			updateKpi, deleteKpi, readKpiMaster, createKpiMaster, updateKpiMaster,
			deleteKpiMaster, readInvoice, createInvoice, updateInvoice, deleteInvoice,
			readInvoiceMaster, createInvoiceMaster, updateInvoiceMaster,
			deleteInvoiceMaster, readSchedule, createSchedule, updateSchedule,
			deleteSchedule, readNews, createNews, updateNews, deleteNews
		).enqueue(object : Callback<ManageRole> {
			// Writes into the same manageRole holder as updateRole's callback, so a create
			// followed quickly by an update publishes two values whose order depends only on which
			// reply arrives first.
			override fun onResponse(call: Call<ManageRole>, response: Response<ManageRole>) {
				try {
					manageRole.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					manageRole.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			// A failed create also lands in manageRole, where it overwrites any earlier successful
			// result from either createRole or updateRole.
			override fun onFailure(call: Call<ManageRole>, t: Throwable) {
				manageRole.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	/**
	 * Only deleteRole publishes here, so this holder reflects the most recent delete reply and
	 * nothing else.
	 */
	override fun getStatus(): LiveData<Resource<StatusResponse>> = status
	
	/**
	 * Sends just apiKey and companyRoleID and leaves the roles holder untouched, so any role list
	 * already published still shows the deleted role until loadRoles runs again.
	 */
	override fun deleteRole(apiKey: String, companyRoleID: String) {
		apiService.deleteRole(apiKey, companyRoleID).enqueue(object : Callback<StatusResponse> {
			override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
				try {
					// A non-2xx reply publishes null data with no message, so an unsuccessful
					// delete and an empty StatusResponse look alike unless the status code is
					// checked elsewhere.
					status.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					status.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
				status.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
	
	override fun getRoleDetails(): LiveData<Resource<RoleDetails>> = roleDetails
	
	/**
	 * Uses an expression body, so the function returns enqueue's Unit and still matches the
	 * block-bodied loaders.
	 */
	override fun loadRoleDetails(apiKey: String, companyRoleID: String) =
		apiService.getRoleDetails(apiKey, companyRoleID).enqueue(object : Callback<RoleDetails> {
			override fun onResponse(call: Call<RoleDetails>, response: Response<RoleDetails>) {
				try {
					// Only the latest reply is kept. If details for role A and then role B are
					// requested and A's reply arrives last, the holder ends up showing A.
					roleDetails.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					roleDetails.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			override fun onFailure(call: Call<RoleDetails>, t: Throwable) {
				roleDetails.setValue(Resource(null, t.localizedMessage))
			}
		})
	
	/**
	 * Takes the same name, flags and id lists as createRole but no companyRoleID, and forwards
	 * them to apiService.addRole, so the request built here carries no role identifier.
	 */
	override fun updateRole(
		apiKey: String,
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
		// Ordering is positional and unchecked by type, just as in createRole's call; this list is
		// createRole's list without companyRoleID, and it must line up with addRole's parameters.
		apiService.addRole(
			apiKey, roleName, allowMngPackage, allowInsertLog, allowViewReport,
			allowViewMibeRen, allowCancelTrip, allowAbortTrip, allowMngBulletin,
			allowMngSettlement, allowMngClaimType, moduleBranch, moduleDivision,
			moduleDepartment, modulePosition, moduleEmployee, moduleRole, moduleTask,
			moduleAbsenceRequest, moduleClaimRequest, moduleBudgetRequest, moduleInventoryRequest,
			moduleCrm, moduleCrmLeadStatus, moduleRaldaRia, moduleKpi, moduleKpiMaster,
			moduleInvoice, moduleInvoiceMaster, moduleSchedule, moduleNews, branchNo,
			divisionNo, departmentNo, positionNo, employeeNo, readBranch, createBranch,
			updateBranch, deleteBranch, readDivision, createDivision, updateDivision,
			deleteDivision, readDepartment, createDepartment, updateDepartment,
			deleteDepartment, readPosition, createPosition, updatePosition,
			deletePosition, readEmployee, createEmployee, updateEmployee, deleteEmployee,
			readRole, createRole, updateRole, deleteRole, readTask, createTask,
			updateTask, deleteTask, readAbsenceRequest, createAbsenceRequest,
			updateAbsenceRequest, deleteAbsenceRequest, readClaimRequest,
			createClaimRequest, updateClaimRequest, deleteClaimRequest, readBudget,
			createBudget, updateBudget, deleteBudget, readInventory, createInventory,
			updateInventory, deleteInventory, readCrm, createCrm, updateCrm,
			deleteCrm, readCrmLeadStatus, createCrmLeadStatus, updateCrmLeadStatus,
			deleteCrmLeadStatus, readRaldaRia, createRaldaRia,
			updateRaldaRia, deleteRaldaRia, readKpi, createKpi,
			updateKpi, deleteKpi, readKpiMaster, createKpiMaster, updateKpiMaster,
			deleteKpiMaster, readInvoice, createInvoice, updateInvoice, deleteInvoice,
			readInvoiceMaster, createInvoiceMaster, updateInvoiceMaster,
			deleteInvoiceMaster, readSchedule, createSchedule, updateSchedule,
			deleteSchedule, readNews, createNews, updateNews, deleteNews
		).enqueue(object : Callback<ManageRole> {
			// Shares manageRole with createRole's callback; a non-2xx reply here clears the data
			// to null with no message.
			override fun onResponse(call: Call<ManageRole>, response: Response<ManageRole>) {
				try {
					manageRole.setValue(Resource(response.body()))
				} catch (e: Exception) {
					e.printStackTrace()
					manageRole.setValue(Resource(null, e.localizedMessage))
				}
			}
			
			// A transport or parse failure on update is published with the Throwable's localized
			// message, replacing whatever manageRole held before.
			override fun onFailure(call: Call<ManageRole>, t: Throwable) {
				manageRole.setValue(Resource(null, t.localizedMessage))
			}
		})
	}
}
