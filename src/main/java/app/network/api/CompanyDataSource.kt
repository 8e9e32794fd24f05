/*
 * Declares a contract where loading and reading are split. Each fetch method returns nothing and
 * takes the request's parameters, while a matching getter or property exposes a LiveData of
 * Resource that a screen observes for the outcome. Fetches and getters pair by element type:
 * fetchClaims with getClaims, fetchClockingRequests with getClockingRequests (RaldaRia items), and
 * fetchAllEmployees with getEmployees. The history fetches share one parameter block: API key,
 * date range, paging, two role flags and five optional organisation filters. A few fetches add
 * location or trip parameters to that block.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.DailyLogResponse
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.SybeRo
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.data.response.VisitingResponse

/** The history logs and organisation lists of the company: fetch one, observe its holder. */
interface CompanyDataSource {
    /**
     * These two are properties, unlike every other result here, which is a function. A Java caller
     * reads them as getGetBranches() and getGetDivisions(), because Kotlin prefixes the property
     * name with get.
     */
    val getBranches: LiveData<Resource<List<Branch>>>
    val getDivisions: LiveData<Resource<List<Division>>>
    fun getDepartments(): LiveData<Resource<List<Department>>>
    fun getPositions(): LiveData<Resource<List<Position>>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getClockingHistory(): LiveData<Resource<List<ClockingHistory>>>
    fun getTripHistory(): LiveData<Resource<List<TripHistory>>>
    fun getSybeRo(): LiveData<Resource<List<SybeRo>>>
    fun getClaims(): LiveData<Resource<List<Claim>>>
    fun getAbsences(): LiveData<Resource<List<Absence>>>
    fun getTasks(): LiveData<Resource<List<Task>>>
    fun getBudgets(): LiveData<Resource<List<Budget>>>
    fun getClockingRequests(): LiveData<Resource<List<RaldaRia>>>
    /**
     * Holds a single response object rather than a list, as getDailyLog does; fetchHistoryPackage
     * and fetchDailyLog fill them.
     */
    fun getHistoryPackage(): LiveData<Resource<HistoryPackageResponse>>
    fun getDailyLog(): LiveData<Resource<DailyLogResponse>>
    fun getVisitedList(): LiveData<Resource<List<VisitedResponse>>>
    fun getVisitingList(): LiveData<Resource<List<VisitingResponse>>>

    /**
     * Every value travels as a String, including the paging pair rowLimit and index and the
     * isCompany and isSubadmin flags, so callers convert numbers and booleans themselves. The five
     * ID lists are nullable, so a caller may pass null for any organisation filter it does not
     * set.
     */
    fun fetchBudgets(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                     lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?)
    /**
     * Adds a nullable locationIDs list and a showAllDay flag to the shared block; like the other
     * flags, showAllDay is a String.
     */
    fun fetchDailyLog(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                      lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                      locationIDs: List<String>?, showAllDay: String)
    /**
     * Takes only the API key: the package history has no date range, paging or organisation
     * filters.
     */
    fun fetchHistoryPackage(apiKey: String)
    /**
     * tripID is a single non-null String rather than a list, so a value must be passed on every
     * call.
     */
    fun fetchTripHistory(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                         lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                         tripID: String)
    /**
     * Has the same parameters as fetchVisitingList, fetchVisitedList and fetchClockingHistory: the
     * shared block plus a nullable locationID list.
     */
    fun fetchSybeRo(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                    lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                    locationID: List<String>?)
    fun fetchTasks(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                   lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?)
    fun fetchVisitingList(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                          lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                          locationID: List<String>?)
    fun fetchVisitedList(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                         lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                         locationID: List<String>?)
    fun fetchAbsences(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                      lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?)
    fun fetchClockingRequests(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                              lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?)
    fun fetchClaims(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                    lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?)
    fun fetchClockingHistory(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String,
                             lstBranchID: List<String>?, lstDivisionID: List<String>?, lstDepartmentID: List<String>?, lstPositionID: List<String>?, lstEmpsID: List<String>?,
                             locationID: List<String>?)
    /**
     * The organisation lists need only the API key, and fetchAllEmployees also takes a userName.
     * Their results arrive through getEmployees, getBranches, getPositions, getDepartments and
     * getDivisions.
     */
    fun fetchAllEmployees(apiKey: String, userName: String)
    fun fetchAllBranches(apiKey: String)
    fun fetchAllPositions(apiKey: String)
    fun fetchAllDepartments(apiKey: String)
    fun fetchAllDivisions(apiKey: String)
}
