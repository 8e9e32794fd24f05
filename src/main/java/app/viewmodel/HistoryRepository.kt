/*
 * Mirrors each LiveData stream of the company data source into a private ResultLiveData and
 * exposes it read-only through the WorkforceApi properties. The load and submit methods only start
 * fetches on the data source, and their results arrive later through the observers registered in
 * init. Home data has two inputs: every HomeDataState emission is reposted as it is, and each
 * visited or visiting list update first writes its record count into the current home summary.
 * Methods without an apiKey parameter read the stored token, and most of them do nothing when none
 * is saved.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.CompanyDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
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

/**
 * Takes its data from historyDataSource, the home summary from homeModel, and the token, role and
 * maintenance modules from localStorage.
 */
class HistoryRepository(private val historyDataSource: CompanyDataSource, private val homeModel: HomeDataState, private val localStorage: Preferences) : WorkforceApi {


    /**
     * Each holder below keeps the latest Resource forwarded from the matching data source stream;
     * the payload inside the Resource may be null.
     */
    private val branchesData = ResultLiveData<Resource<List<Branch>?>>()
    private val divisionsData = ResultLiveData<Resource<List<Division>?>>()
    private val departmentsData = ResultLiveData<Resource<List<Department>?>>()
    private val employeesData = ResultLiveData<Resource<List<Employee>?>>()
    private val tasksData = ResultLiveData<Resource<List<Task>?>>()
    private val clockingHistoryData = ResultLiveData<Resource<List<ClockingHistory>?>>()
    private val tripHistoryData = ResultLiveData<Resource<List<TripHistory>?>>()
    private val sybeRoData = ResultLiveData<Resource<List<SybeRo>?>>()
    private val positionsData = ResultLiveData<Resource<List<Position>?>>()
    private val claimsData = ResultLiveData<Resource<List<Claim>?>>()
    private val absencesData = ResultLiveData<Resource<List<Absence>?>>()
    private val budgetsData = ResultLiveData<Resource<List<Budget>?>>()
    private val clockingRequestsData = ResultLiveData<Resource<List<RaldaRia>?>>()
    /**
     * The history package and daily log holders carry one response object each, not a list.
     */
    private val historyPackageData = ResultLiveData<Resource<HistoryPackageResponse?>>()
    private val dailyLogData = ResultLiveData<Resource<DailyLogResponse?>>()
    private val visitedData = ResultLiveData<Resource<List<VisitedResponse>?>>()
    private val visitingData = ResultLiveData<Resource<List<VisitingResponse>?>>()
    /**
     * Unlike the others, this holds a bare HomeData with no Resource wrapper, and three observers
     * in init write to it.
     */
    private val homeData = ResultLiveData<HomeData?>()

    /**
     * observeForever must be called on the main thread, so the repository must be built there; no
     * observer is ever removed, and a stream that already holds a value delivers it as soon as it
     * is observed.
     */
    init {
        historyDataSource.getBranches.observeForever {
            branchesData.value = it
        }

        historyDataSource.getDivisions.observeForever {
            divisionsData.value = it
        }

        historyDataSource.getDepartments().observeForever {
            departmentsData.value = it
        }

        historyDataSource.getPositions().observeForever {
            positionsData.value = it
        }


        historyDataSource.getEmployees().observeForever {
            employeesData.value = it
        }

        historyDataSource.getClockingHistory().observeForever {
            clockingHistoryData.value = it
        }

        historyDataSource.getTripHistory().observeForever {
            tripHistoryData.value = it
        }

        historyDataSource.getSybeRo().observeForever {
            sybeRoData.value = it
        }

        historyDataSource.getClaims().observeForever {
            claimsData.value = it
        }

        historyDataSource.getAbsences().observeForever {
            absencesData.value = it
        }

        historyDataSource.getTasks().observeForever {
            tasksData.value = it
        }

        historyDataSource.getBudgets().observeForever {
            budgetsData.value = it
        }

        historyDataSource.getClockingRequests().observeForever {
            clockingRequestsData.value = it
        }

        historyDataSource.getHistoryPackage().observeForever {
            historyPackageData.value = it
        }

        historyDataSource.getDailyLog().observeForever {
            dailyLogData.value = it
        }

        // Failures while forwarding these updates are only logged
        historyDataSource.getVisitedList().observeForever {
            // Setting value directly also requires the main thread, which holds because
            // observeForever callbacks run there.
            try {
                visitedData.value = it
                // The also block mutates the object that homeModel currently holds, so the count
                // is visible there too; for example, three visited items set visitedRecords to 3,
                // a null list sets it to 0, and a missing home value posts null.
                homeData.postValue(homeModel.homeLiveData().value?.also { homeData ->
                    homeData.summaryData?.visitedRecords = it.data?.size ?: 0
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Counterpart of the visited observer: it stores the visiting list and writes its size
        // into visitingRecords of the current home summary.
        historyDataSource.getVisitingList().observeForever {
            try {
                visitingData.value = it
                // postValue dispatches later on the main thread, and if several posts come before
                // that dispatch, only the last one reaches observers.
                homeData.postValue(homeModel.homeLiveData().value?.also { homeData ->
                    homeData.summaryData?.visitingRecords = it.data?.size ?: 0
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Forwards every home model emission unchanged, so it can overwrite a value that a visited
        // or visiting update posted just before.
        homeModel.homeLiveData().observeForever {
            try {
                homeData.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each override returns its holder typed as LiveData, so callers can observe the value but
     * cannot set it through this type.
     */
    override val divisions: LiveData<Resource<List<Division>?>>
        get() = divisionsData

    override val departments: LiveData<Resource<List<Department>?>>
        get() = departmentsData

    override val employees: LiveData<Resource<List<Employee>?>>
        get() = employeesData


    override val tasks: LiveData<Resource<List<Task>?>>
        get() = tasksData

    override val clockingHistory: LiveData<Resource<List<ClockingHistory>?>>
        get() = clockingHistoryData

    override val tripHistory: LiveData<Resource<List<TripHistory>?>>
        get() = tripHistoryData

    override val sybeRo: LiveData<Resource<List<SybeRo>?>>
        get() = sybeRoData

    override val positions: LiveData<Resource<List<Position>?>>
        get() = positionsData

    override val claims: LiveData<Resource<List<Claim>?>>
        get() = claimsData

    override val absences: LiveData<Resource<List<Absence>?>>
        get() = absencesData

    override val budgets: LiveData<Resource<List<Budget>?>>
        get() = budgetsData

    override val clockingRequests: LiveData<Resource<List<RaldaRia>?>>
        get() = clockingRequestsData

    override val historyPackage: LiveData<Resource<HistoryPackageResponse?>>
        get() = historyPackageData

    override val dailyLog: LiveData<Resource<DailyLogResponse?>>
        get() = dailyLogData

    override val visitedRecords: LiveData<Resource<List<VisitedResponse>?>>
        get() = visitedData

    override val visitingRecords: LiveData<Resource<List<VisitingResponse>?>>
        get() = visitingData

    /**
     * Observers see HomeData from refreshHomeScreen and from visited or visiting updates that
     * carry the new counts.
     */
    override fun getHomeData(): LiveData<HomeData?> {
        return homeData
    }

    override val branches: LiveData<Resource<List<Branch>?>>
        get() = branchesData
    /**
     * Falls back to an empty list when nothing is stored.
     */
    override val maintenanceModules: List<MaintenanceModule>
        get() = localStorage.maintenanceModules ?: emptyList()

    /**
     * Compares the stored role with an empty string, so a null role yields false.
     */
    override val isSynced: Boolean
        get() = localStorage.userRole == ""

    /**
     * Results appear later on employees, through the observer set up in init.
     */
    override fun loadEmployees(apiKey: String, userName: String) {
        historyDataSource.fetchAllEmployees(apiKey, userName)
    }

    /**
     * Uses the stored token and passes an empty string if none is saved, instead of skipping the
     * call like the token-based submit methods.
     */
    override fun loadPackages() {
        historyDataSource.fetchHistoryPackage(localStorage.token ?: "")
    }

    /**
     * This method and the three loaders below it start one fetch each; the results land on
     * branches, divisions, departments and positions.
     */
    override fun loadBranches(apiKey: String) {
        historyDataSource.fetchAllBranches(apiKey)
    }

    override fun loadDivisions(apiKey: String) {
        historyDataSource.fetchAllDivisions(apiKey)
    }

    override fun loadDepartments(apiKey: String) {
        historyDataSource.fetchAllDepartments(apiKey)
    }

    override fun loadPositions(apiKey: String) {
        historyDataSource.fetchAllPositions(apiKey)
    }

    /**
     * Starts fetchBudgets, so the results land on budgets; employeeNoList moves from its place
     * here to the last argument of the data source call.
     */
    override fun submitTripForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        historyDataSource.fetchBudgets(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList)
    }

    /**
     * Starts fetchClockingHistory, with the results on clockingHistory; branchNameList is not
     * forwarded, and the final argument is always null.
     */
    override fun submitOvertimeForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        historyDataSource.fetchClockingHistory(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList, null
        )
    }

    /**
     * Starts fetchVisitedList only when a token is stored; the results land on visitedRecords and
     * update the visited count in home data.
     */
    override fun submitClaimRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        if (localStorage.token != null) {
            historyDataSource.fetchVisitedList(
                localStorage.token ?: "",
                fromDate,
                toDate,
                rowLimit,
                index,
                isCompany,
                isSubadmin,
                branchNoList,
                divisionNoList,
                departmentNoList,
                positionNoList,
                employeeNoList,
                null
            )
        }
    }

    /**
     * Starts fetchVisitingList when a token is stored; the results land on visitingRecords and
     * update the visiting count in home data.
     */
    override fun submitOvertimeRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        if (localStorage.token != null) {
            historyDataSource.fetchVisitingList(
                localStorage.token ?: "", fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList, null
            )
        }
    }

    /**
     * Starts fetchAbsences, so the results land on absences.
     */
    override fun submitClockingForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        historyDataSource.fetchAbsences(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList
        )
    }

    /**
     * Starts fetchSybeRo with a null final argument; branchNameList is dropped, and the results
     * land on sybeRo.
     */
    override fun submitSybeRo(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        historyDataSource.fetchSybeRo(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList, null
        )
    }

    /**
     * Starts fetchTasks, so the results land on tasks.
     */
    override fun submitVisitingRecord(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?) {
        historyDataSource.fetchTasks(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList
        )
    }

    /**
     * Starts fetchDailyLog when a token is stored, with showAllDay passed after the null argument;
     * the results land on dailyLog.
     */
    override fun updateLeaveRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, branchNameList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?, showAllDay: String) {
        if (localStorage.token != null) {
            historyDataSource.fetchDailyLog(
                localStorage.token ?: "", fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList, null, showAllDay
            )
        }
    }

    /**
     * Starts fetchTripHistory with tripID as the last argument, so the results land on
     * tripHistory, not on clockingRequests.
     */
    override fun updateRaldaRia(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, employeeNoList: List<String>?, divisionNoList: List<String>?, departmentNoList: List<String>?, positionNoList: List<String>?, tripID: String) {
        historyDataSource.fetchTripHistory(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList, tripID
        )
    }

    /**
     * Starts fetchClaims, so the results land on claims.
     */
    override fun submitVisitForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, branchNoList: List<String>?, employeeNoList: List<String>?, divisionNo: List<String>?, departmentNo: List<String>?, positionNo: List<String>?) {
        historyDataSource.fetchClaims(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, branchNoList, divisionNo, departmentNo, positionNo, employeeNoList
        )
    }

    /**
     * Starts fetchClockingRequests only when a token is stored, passing empty strings for the row
     * limit, index, company and subadmin arguments that this method does not take; the results
     * land on clockingRequests.
     */
    override fun submitAttendanceDetail(fromDate: String, toDate: String, branchNoList: List<String>?, departmentNoList: List<String>?, divisionNoList: List<String>?, employeeNoList: List<String>?, positionNoList: List<String>?) {
        if (localStorage.token != null) {
            historyDataSource.fetchClockingRequests(
                localStorage.token!!, fromDate, toDate, "", "", "", "", branchNoList, divisionNoList, departmentNoList, positionNoList, employeeNoList
            )
        }
    }

    /**
     * The refreshed value comes back through the homeModel observer in init and is reposted to
     * homeData.
     */
    override fun refreshHomeScreen() {
        homeModel.refreshHomeData()
    }
}
