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

class HistoryRepository(private val historyDataSource: CompanyDataSource, private val homeModel: HomeDataState, private val localStorage: Preferences) : WorkforceApi {


    init {
        historyDataSource.observeBranches().observeForever {
            branchesData.value = it
        }

        historyDataSource.observeDivisions().observeForever {
            divisionsData.value = it
        }

        historyDataSource.observeDepartments().observeForever {
            departmentsData.value = it
        }

        historyDataSource.observePositions().observeForever {
            positionsData.value = it
        }


        historyDataSource.observeEmployees().observeForever {
            employeesData.value = it
        }

        historyDataSource.observeClockingHistory().observeForever {
            clockingHistoryData.value = it
        }

        historyDataSource.observeTripHistory().observeForever {
            tripHistoryData.value = it
        }

        historyDataSource.observeSybeRo().observeForever {
            sybeRoData.value = it
        }

        historyDataSource.observeClaims().observeForever {
            claimsData.value = it
        }

        historyDataSource.observeAbsences().observeForever {
            absencesData.value = it
        }

        historyDataSource.observeTasks().observeForever {
            tasksData.value = it
        }

        historyDataSource.observeBudgets().observeForever {
            budgetsData.value = it
        }

        historyDataSource.observeClockingRequests().observeForever {
            clockingRequestsData.value = it
        }

        historyDataSource.observeHistoryPackage().observeForever {
            historyPackageData.value = it
        }

        historyDataSource.observeDailyLog().observeForever {
            dailyLogData.value = it
        }

        // Failures while forwarding these updates are only logged
        historyDataSource.observeVisitedRecords().observeForever {
            try {
                visitedData.value = it
                homeData.postValue(homeModel.getHomeData().value?.also { homeData ->
                    homeData.summaryData?.visitedRecords = it.data?.size ?: 0
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        historyDataSource.observeVisitingRecords().observeForever {
            try {
                visitingData.value = it
                homeData.postValue(homeModel.getHomeData().value?.also { homeData ->
                    homeData.summaryData?.visitingRecords = it.data?.size ?: 0
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        homeModel.getHomeData().observeForever {
            try {
                homeData.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val branchesData = ResultLiveData<Resource<List<Branch>?>>()

    private val divisionsData = ResultLiveData<Resource<List<Division>?>>()
    override val divisions: LiveData<Resource<List<Division>?>>
        get() = divisionsData

    private val departmentsData = ResultLiveData<Resource<List<Department>?>>()

    override val departments: LiveData<Resource<List<Department>?>>
        get() = departmentsData

    private val employeesData = ResultLiveData<Resource<List<Employee>?>>()
    override val employees: LiveData<Resource<List<Employee>?>>
        get() = employeesData


    private val tasksData = ResultLiveData<Resource<List<Task>?>>()
    override val tasks: LiveData<Resource<List<Task>?>>
        get() = tasksData

    private val clockingHistoryData = ResultLiveData<Resource<List<ClockingHistory>?>>()
    override val clockingHistory: LiveData<Resource<List<ClockingHistory>?>>
        get() = clockingHistoryData

    private val tripHistoryData = ResultLiveData<Resource<List<TripHistory>?>>()
    override val tripHistory: LiveData<Resource<List<TripHistory>?>>
        get() = tripHistoryData

    private val sybeRoData = ResultLiveData<Resource<List<SybeRo>?>>()
    override val sybeRo: LiveData<Resource<List<SybeRo>?>>
        get() = sybeRoData

    private val positionsData = ResultLiveData<Resource<List<Position>?>>()
    override val positions: LiveData<Resource<List<Position>?>>
        get() = positionsData

    private val claimsData = ResultLiveData<Resource<List<Claim>?>>()
    override val claims: LiveData<Resource<List<Claim>?>>
        get() = claimsData

    private val absencesData = ResultLiveData<Resource<List<Absence>?>>()
    override val absences: LiveData<Resource<List<Absence>?>>
        get() = absencesData

    private val budgetsData = ResultLiveData<Resource<List<Budget>?>>()
    override val budgets: LiveData<Resource<List<Budget>?>>
        get() = budgetsData

    private val clockingRequestsData = ResultLiveData<Resource<List<RaldaRia>?>>()
    override val clockingRequests: LiveData<Resource<List<RaldaRia>?>>
        get() = clockingRequestsData

    private val historyPackageData = ResultLiveData<Resource<HistoryPackageResponse?>>()
    override val historyPackage: LiveData<Resource<HistoryPackageResponse?>>
        get() = historyPackageData

    private val dailyLogData = ResultLiveData<Resource<DailyLogResponse?>>()
    override val dailyLog: LiveData<Resource<DailyLogResponse?>>
        get() = dailyLogData

    private val visitedData = ResultLiveData<Resource<List<VisitedResponse>?>>()
    override val visitedRecords: LiveData<Resource<List<VisitedResponse>?>>
        get() = visitedData

    private val visitingData = ResultLiveData<Resource<List<VisitingResponse>?>>()
    override val visitingRecords: LiveData<Resource<List<VisitingResponse>?>>
        get() = visitingData

    private val homeData = ResultLiveData<HomeData?>()
    override fun getHomeData(): LiveData<HomeData?> {
        return homeData
    }

    override val branches: LiveData<Resource<List<Branch>?>>
        get() = branchesData
    override val maintenanceModules: List<MaintenanceModule?>
        get() = localStorage.localMaintenanceModules ?: emptyList()

    override val isSynced: Boolean
        get() = localStorage.localUserRole == ""

    override fun updateDeviceToken(apiKey: String, userName: String) {
        historyDataSource.observeUpdateDeviceToken(apiKey, userName)
    }

    override fun reset() {
        historyDataSource.observeReset(localStorage.localToken ?: "")
    }

    override fun deleteTask(apiKey: String) {
        historyDataSource.observeDeleteTask(apiKey)
    }

    override fun cancelClocking(apiKey: String) {
        historyDataSource.observeCancelClocking(apiKey)
    }

    override fun deleteVisit(apiKey: String) {
        historyDataSource.observeDeleteVisit(apiKey)
    }

    override fun deleteClaim(apiKey: String) {
        historyDataSource.observeDeleteClaim(apiKey)
    }

    override fun submitTripForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, employees: List<String>?, branch1: List<String>?, branch2: List<String>?, branch3: List<String>?, branch4: List<String>?) {
        historyDataSource.observeSubmitTripForm(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, employees, branch1, branch2, branch3, branch4)
    }

    override fun submitOvertimeForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, employees: List<String>?, branch1: List<String>?, branch2: List<String>?, branch3: List<String>?, branch4: List<String>?) {
        historyDataSource.observeSubmitOvertimeForm(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, employees, branch1, branch2, branch3, branch4
        )
    }

    override fun submitClaimRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, temperature: List<String>?, claims: List<String>?, remarks: List<String>?, imageUrls: List<String>?, coordinates: List<String>?, coordinatesImage: List<String>?) {
        if (localStorage.localToken != null) {
            historyDataSource.observeSubmitClaimRequest(
                localStorage.localToken ?: "",
                fromDate,
                toDate,
                rowLimit,
                index,
                isCompany,
                isSubadmin,
                temperature,
                claims,
                remarks,
                imageUrls,
                coordinates,
                coordinatesImage
            )
        }
    }

    override fun submitOvertimeRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, temperature: List<String>?, reason: List<String>?, endTime: List<String>?, remarks: List<String>?, imageUrls: List<String>?, coordinates: List<String>?) {
        if (localStorage.localToken != null) {
            historyDataSource.observeSubmitOvertimeRequest(
                localStorage.localToken ?: "", fromDate, toDate, rowLimit, index, isCompany, isSubadmin, temperature, reason, endTime, remarks, imageUrls, coordinates
            )
        }
    }

    override fun submitClockingForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, employees: List<String>?, branch1: List<String>?, branch2: List<String>?, branch3: List<String>?, branch4: List<String>?) {
        historyDataSource.observeSubmitClockingForm(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, employees, branch1, branch2, branch3, branch4
        )
    }

    override fun submitSybeRo(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, employees: List<String>?, branch1: List<String>?, branch2: List<String>?, branch3: List<String>?, branch4: List<String>?, uuidData: List<String>?) {
        historyDataSource.observeSubmitSybeRo(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, employees, branch1, branch2, branch3, branch4, uuidData
        )
    }

    override fun submitVisitingRecord(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, employees: List<String>?, branch1: List<String>?, branch2: List<String>?, branch3: List<String>?, branch4: List<String>?, uuidData: List<String>?) {
        historyDataSource.observeSubmitVisitingRecord(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, employees, branch1, branch2, branch3, branch4, uuidData
        )
    }

    override fun updateLeaveRequest(fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, startTime: List<String>?, endTime: List<String>?, remarks: List<String>?, imageUrls: List<String>?, hue: List<String>?, coordinates: List<String>?, showAllDay: String) {
        if (localStorage.localToken != null) {
            historyDataSource.observeUpdateLeaveRequest(
                localStorage.localToken ?: "", fromDate, toDate, rowLimit, index, isCompany, isSubadmin, startTime, endTime, remarks, imageUrls, hue, coordinates, showAllDay
            )
        }
    }

    override fun updateRaldaRia(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, startTime: List<String>?, endTime: List<String>?, remarks: List<String>?, imageUrls: List<String>?, coordinate: List<String>?, tripID: String) {
        historyDataSource.observeUpdateRaldaRia(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, startTime, endTime, remarks, imageUrls, coordinate, tripID
        )
    }

    override fun submitVisitForm(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String, isCompany: String, isSubadmin: String, companyCode1: List<String>?, companyCode2: List<String>?, companyCode3: List<String>?, companyCode4: List<String>?, featureType: List<String>?) {
        historyDataSource.observeSubmitVisitForm(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, companyCode1, companyCode2, companyCode3, companyCode4, featureType
        )
    }

    override fun submitAttendanceDetail(fromDate: String, toDate: String, startTime: List<String>?, endTime: List<String>?, totalTime: List<String>?, isMaya: List<String>?, latLongs: List<String>?) {
        if (localStorage.localToken != null) {
            historyDataSource.observeSubmitAttendanceDetail(
                localStorage.localToken!!, fromDate, toDate, "", "", "", "", startTime, endTime, totalTime, isMaya, latLongs
            )
        }
    }

    override fun refreshHomeScreen() {
        homeModel.refreshHomeData()
    }
}
