/*
 * Declares observable lists of claims, clocking requests, tasks, budgets, positions, visits,
 * clocking history, absences, trips and organisation units, plus a daily log and history package.
 * Each LiveData property wraps a Resource whose payload may be null. Alongside them sit submit and
 * load actions that return nothing. Most submit actions share one filter shape: a date range,
 * string paging and role flags, then branch, employee, division, department and position number
 * lists. They differ in whether they take an apiKey, branch names or a trailing extra field.
 * maintenanceModules and isSynced are plain values read without observing.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.DailyLogResponse
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.data.response.VisitingResponse
import co.evnero.bosscompany.data.response.SybeRo

interface WorkforceApi {
    val claims: LiveData<Resource<List<Claim>?>>
    /**
     * Takes no apiKey, unlike most submit methods here, and carries branch names as well as branch
     * numbers; paging and flag values are all strings.
     */
    fun submitClaimRequest(
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )

    val clockingRequests: LiveData<Resource<List<RaldaRia>?>>
    /**
     * Follows the apiKey filter order without branch names and adds a trailing tripID that every
     * caller must supply.
     */
    fun updateRaldaRia(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?,
        tripID: String
    )


    val tasks: LiveData<Resource<List<Task>?>>
    /**
     * loadBranches, loadDepartments, loadPositions and loadDivisions each take only an apiKey, so
     * none of them accepts the date or organisation filters used by the submit methods.
     */
    fun loadBranches(apiKey: String)

    val budgets: LiveData<Resource<List<Budget>?>>
     val positions: LiveData<Resource<List<Position>?>>
    fun loadDepartments(apiKey: String)

    fun loadPositions(apiKey: String)

    fun loadDivisions(apiKey: String)



    val visitingRecords: LiveData<Resource<List<VisitingResponse>?>>
    /**
     * rowLimit and index are strings here, so numeric values must be formatted by the caller
     * before the call.
     */
    fun submitVisitingRecord(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )
    val clockingHistory: LiveData<Resource<List<ClockingHistory>?>>
    val sybeRo: LiveData<Resource<List<SybeRo>?>>
    val historyPackage: LiveData<Resource<HistoryPackageResponse?>>
    val absences: LiveData<Resource<List<Absence>?>>


    /**
     * Its last three filters are named divisionNo, departmentNo and positionNo but are lists,
     * placed where the sibling methods put their plural lists.
     */
    fun submitVisitForm(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNo: List<String>?,
        departmentNo: List<String>?,
        positionNo: List<String>?
    )

    val visitedRecords: LiveData<Resource<List<VisitedResponse>?>>
    /**
     * Its lists come in a different order from the other filter methods, with department and
     * division before employee, so positional calls copied from a sibling would misroute filters;
     * it also takes no apiKey, paging or flags.
     */
    fun submitAttendanceDetail(
        fromDate: String,
        toDate: String,
        branchNoList: List<String>?,
        departmentNoList: List<String>?,
        divisionNoList: List<String>?,
        employeeNoList: List<String>?,
        positionNoList: List<String>?
    )

    val tripHistory: LiveData<Resource<List<TripHistory>?>>
    fun refreshHomeScreen()
    /**
     * Shares its exact parameter list with submitTripForm and submitVisitingRecord, so arguments
     * built for one fit the others.
     */
    fun submitClockingForm(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )

    fun submitTripForm(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )

    /**
     * Adds branchNameList after branchNoList; submitSybeRo takes this same list, while
     * submitOvertimeRequest and submitClaimRequest drop only the apiKey.
     */
    fun submitOvertimeForm(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )

    fun submitOvertimeRequest(
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )

    /**
     * Uses the no-apiKey list with branch names, plus a trailing showAllDay string.
     */
    fun updateLeaveRequest(
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?,
        showAllDay: String
    )

    fun submitSybeRo(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        branchNoList: List<String>?,
        branchNameList: List<String>?,
        employeeNoList: List<String>?,
        divisionNoList: List<String>?,
        departmentNoList: List<String>?,
        positionNoList: List<String>?
    )
    /**
     * A plain list read directly rather than observed, so callers see whatever it holds at read
     * time; isSynced below is likewise a plain Boolean.
     */
    val maintenanceModules: List<MaintenanceModule>
    val employees: LiveData<Resource<List<Employee>?>>
    val departments: LiveData<Resource<List<Department>?>>
    val branches: LiveData<Resource<List<Branch>?>>
    val divisions: LiveData<Resource<List<Division>?>>
    val isSynced: Boolean

    /**
     * The only loader here that takes a userName alongside the apiKey.
     */
    fun loadEmployees(apiKey: String, userName: String)

    val dailyLog: LiveData<Resource<DailyLogResponse?>>
    /**
     * The observed HomeData may be null, so observers must handle a null value.
     */
    fun getHomeData(): LiveData<HomeData?>
    /**
     * Takes no apiKey, unlike the other load methods.
     */
    fun loadPackages()
}
