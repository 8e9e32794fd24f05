/*
 * Fetches company records from the server through ApiService and publishes each result into one
 * LiveData holder per kind of record. Callers observe a holder through its getter and then call
 * the matching fetch method. That method builds the request with ApiService, enqueues it with
 * Retrofit and returns at once. When the response or failure arrives, the callback wraps the body
 * or the error message in a Resource and assigns it to the holder, which notifies observers. The
 * holders are the only state, and each is written only by its own fetch method's callbacks, so a
 * new fetch of one kind replaces that kind's previous result and leaves the others untouched.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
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
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.data.response.VisitingResponse
import co.evnero.bosscompany.data.response.SybeRo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements CompanyDataSource over the injected ApiService. Every fetch method has the same
 * shape: it forwards all its arguments unchanged to one ApiService call, enqueues that call and
 * maps the outcome to a Resource. Nothing is kept beyond the latest value in each holder, and no
 * request is ever cancelled here. Callers that must discard stale results have to do so
 * themselves.
 */
class CompanyDataRepository(private val apiService: ApiService) : CompanyDataSource {

    /**
     * A private holder paired with the public read-only view below. Only this class's callbacks
     * assign to it, so observers cannot push values of their own through the public type.
     */
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    /**
     * Exposed as a property rather than a function, unlike most getters here. Every read returns
     * the same holder instance, so an observer attached once keeps receiving every later
     * fetchAllBranches result.
     */
    override val getBranches: LiveData<Resource<List<Branch>>>
        get() = branches

    /**
     * Written only by fetchAllDivisions. Like getBranches, it is read as a property.
     */
    private val divisions = ResultLiveData<Resource<List<Division>>>()
    override val getDivisions: LiveData<Resource<List<Division>>>
        get() = divisions

    private val departments = ResultLiveData<Resource<List<Department>>>()
    /**
     * Returns the same holder object on each call. Calling it starts no request; only
     * fetchAllDepartments does that.
     */
    override fun getDepartments(): LiveData<Resource<List<Department>>> {
        return departments
    }

    private val positions = ResultLiveData<Resource<List<Position>>>()
    override fun getPositions(): LiveData<Resource<List<Position>>> {
        return positions
    }

    /**
     * Filled by fetchAllEmployees, which sends a user name along with the API key.
     */
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employees
    }

    /**
     * Filled by fetchClockingHistory from getAttendanceLog.
     */
    private val clockingHistory = ResultLiveData<Resource<List<ClockingHistory>>>()
    override fun getClockingHistory(): LiveData<Resource<List<ClockingHistory>>> {
        return clockingHistory
    }

    /**
     * One holder serves every trip ID, so results fetched for different trips overwrite each
     * other.
     */
    private val tripHistory = ResultLiveData<Resource<List<TripHistory>>>()
    override fun getTripHistory(): LiveData<Resource<List<TripHistory>>> {
        return tripHistory
    }

    /**
     * Filled by fetchSybeRo from getStayLog.
     */
    private val sybeRo = ResultLiveData<Resource<List<SybeRo>>>()
    override fun getSybeRo(): LiveData<Resource<List<SybeRo>>> {
        return sybeRo
    }

    private val claims = ResultLiveData<Resource<List<Claim>>>()
    override fun getClaims(): LiveData<Resource<List<Claim>>> {
        return claims
    }

    private val absences = ResultLiveData<Resource<List<Absence>>>()
    override fun getAbsences(): LiveData<Resource<List<Absence>>> {
        return absences
    }

    /**
     * Filled by fetchTasks from getAssessmentLogs.
     */
    private val tasks = ResultLiveData<Resource<List<Task>>>()
    override fun getTasks(): LiveData<Resource<List<Task>>> {
        return tasks
    }

    /**
     * Filled by fetchBudgets from getBudgetLog.
     */
    private val budgets = ResultLiveData<Resource<List<Budget>>>()
    override fun getBudgets(): LiveData<Resource<List<Budget>>> {
        return budgets
    }

    /**
     * Holds RaldaRia lists filled by fetchClockingRequests from getRaldaRiaLog.
     */
    private val clockingRequests = ResultLiveData<Resource<List<RaldaRia>>>()
    override fun getClockingRequests(): LiveData<Resource<List<RaldaRia>>> {
        return clockingRequests
    }

    /**
     * Holds a single HistoryPackageResponse rather than a list. It is filled by
     * fetchHistoryPackage from getExpiredPackages.
     */
    private val historyPackage = ResultLiveData<Resource<HistoryPackageResponse>>()
    override fun getHistoryPackage(): LiveData<Resource<HistoryPackageResponse>> {
        return historyPackage
    }

    /**
     * Holds a single DailyLogResponse rather than a list.
     */
    private val dailyLog = ResultLiveData<Resource<DailyLogResponse>>()
    override fun getDailyLog(): LiveData<Resource<DailyLogResponse>> {
        return dailyLog
    }

    private val visitedList = ResultLiveData<Resource<List<VisitedResponse>>>()
    override fun getVisitedList(): LiveData<Resource<List<VisitedResponse>>> {
        return visitedList
    }

    /**
     * Kept separate from visitedList. The two fetch methods take the same arguments but call
     * different ApiService endpoints, so each holder must be observed on its own.
     */
    private val visitingList = ResultLiveData<Resource<List<VisitingResponse>>>()
    override fun getVisitingList(): LiveData<Resource<List<VisitingResponse>>> {
        return visitingList
    }

    /**
     * Sends the shared filter set to getBudgetLog: date range, row limit, index, the isCompany and
     * isSubadmin flags and five optional ID lists. All values are strings or nullable string lists
     * passed through untouched. This method neither parses the dates nor checks the numbers, so
     * the server alone decides what a bad value means. It returns before the request completes.
     */
    override fun fetchBudgets(apiKey: String, fromDate: String, toDate: String, rowLimit: String, index: String,
                              isCompany: String,
                              isSubadmin: String,
                              lstBranchID: List<String>?,
                              lstDivisionID: List<String>?,
                              lstDepartmentID: List<String>?,
                              lstPositionID: List<String>?,
                              lstEmpsID: List<String>?) {

        // enqueue runs the call off the calling thread. On Android, Retrofit then delivers
        // onResponse or onFailure on the main thread, which is where LiveData values must be
        // assigned.
        apiService.getBudgetLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID)
            .enqueue(object : Callback<List<Budget>> {
                // Retrofit calls this for any HTTP reply, error statuses included. For a 200
                // carrying three budgets, body() yields that list and observers get a Resource
                // holding three items. For a 500, body() is null, so observers get a Resource with
                // null data and no message. That is how a server error differs from onFailure.
                override fun onResponse(
                    call: Call<List<Budget>>,
                    response: Response<List<Budget>>
                ) {
                    try {
                        budgets.value = Resource(response.body())
                    } catch (e: Exception) {
                        // If building or assigning the Resource throws, the stack trace is printed
                        // and observers still receive a value: a Resource with null data and the
                        // exception's message, rather than the previous value.
                        e.printStackTrace()
                        budgets.value = Resource(null, e.localizedMessage)
                    }
                }

                // Reached when the reply could not be turned into a Response, for example on a
                // connection error or a body that could not be converted. localizedMessage may be
                // null, so the Resource can end up with neither data nor message.
                override fun onFailure(call: Call<List<Budget>>, t: Throwable) {
                    budgets.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Adds locationIDs and showAllDay to the shared filter set and calls getDailyLog. The result
     * is one DailyLogResponse object, not a list, and it is null on an error status.
     */
    override fun fetchDailyLog(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
        locationIDs: List<String>?,
        showAllDay: String,
    ) {
        // The argument order must match getDailyLog's parameter order exactly. Almost every
        // argument is a String or a nullable string list, so swapping two of them would still
        // compile and would send wrong filters without any error.
        apiService.getDailyLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin, lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID, locationIDs, showAllDay)
            .enqueue(object : Callback<DailyLogResponse> {
                // Same mapping as in fetchBudgets: the body, possibly null, becomes the Resource
                // data.
                override fun onResponse(
                    call: Call<DailyLogResponse>,
                    response: Response<DailyLogResponse>
                ) {
                    try {
                        dailyLog.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dailyLog.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<DailyLogResponse>, t: Throwable) {
                    dailyLog.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Needs only the API key. It calls getExpiredPackages, and the reply goes to historyPackage,
     * which is read through getHistoryPackage.
     */
    override fun fetchHistoryPackage(apiKey: String) {
        apiService.getExpiredPackages(apiKey).enqueue(object : Callback<HistoryPackageResponse> {
            override fun onResponse(
                call: Call<HistoryPackageResponse>,
                response: Response<HistoryPackageResponse>
            ) {
                try {
                    historyPackage.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    historyPackage.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<HistoryPackageResponse>, t: Throwable) {
                historyPackage.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Adds tripID to the shared filters before calling getTripLog. Because tripHistory is a single
     * holder, asking for trip A and then trip B leaves whichever reply arrives last in the holder,
     * which is not always B's.
     */
    override fun fetchTripHistory(apiKey: String,
                                  fromDate: String,
                                  toDate: String,
                                  rowLimit: String,
                                  index: String,
                                  isCompany: String,
                                  isSubadmin: String,
                                  lstBranchID: List<String>?,
                                  lstDivisionID: List<String>?,
                                  lstDepartmentID: List<String>?,
                                  lstPositionID: List<String>?,
                                  lstEmpsID: List<String>?,
                                  tripID: String) {

        apiService.getTripLog(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            lstBranchID,
            lstDivisionID,
            lstDepartmentID,
            lstPositionID,
            lstEmpsID,
            tripID
        ).enqueue(object : Callback<List<TripHistory>> {
            override fun onResponse(
                call: Call<List<TripHistory>>,
                response: Response<List<TripHistory>>
            ) {
                // The whole trip list from the body is published as is; nothing here filters by
                // tripID a second time.
                try {
                    tripHistory.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    tripHistory.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<TripHistory>>, t: Throwable) {
                tripHistory.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls getStayLog with the shared filters plus a locationID list and stores the reply in
     * sybeRo. No other method in this class reads or writes that holder.
     */
    override fun fetchSybeRo(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
        locationID: List<String>?,
    ) {

        apiService.getStayLog(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            lstBranchID,
            lstDivisionID,
            lstDepartmentID,
            lstPositionID,
            lstEmpsID,
            locationID
        ).enqueue(object : Callback<List<SybeRo>> {
            override fun onResponse(
                call: Call<List<SybeRo>>,
                response: Response<List<SybeRo>>
            ) {
                try {
                    sybeRo.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    sybeRo.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<SybeRo>>, t: Throwable) {
                sybeRo.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls getAssessmentLogs and publishes the list into tasks. It takes only the shared filters,
     * with no location list.
     */
    override fun fetchTasks(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
    ) {

        apiService.getAssessmentLogs(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            lstBranchID,
            lstDivisionID,
            lstDepartmentID,
            lstPositionID,
            lstEmpsID
        ).enqueue(object : Callback<List<Task>> {
            // The decoded Task list lands in tasks unchanged; no sorting or filtering happens
            // here.
            override fun onResponse(call: Call<List<Task>>, response: Response<List<Task>>) {
                try {
                    tasks.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    tasks.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Task>>, t: Throwable) {
                tasks.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls getVisitingLogHistory with the shared filters and a locationID list. fetchVisitedList
     * takes the identical parameters, so picking the wrong one yields a differently typed list in
     * a different holder with no error.
     */
    override fun fetchVisitingList(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
        locationID: List<String>?
    ) {

        apiService.getVisitingLogHistory(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            lstBranchID,
            lstDivisionID,
            lstDepartmentID,
            lstPositionID,
            lstEmpsID,
            locationID
        ).enqueue(object : Callback<List<VisitingResponse>> {
            override fun onResponse(
                call: Call<List<VisitingResponse>>,
                response: Response<List<VisitingResponse>>
            ) {
                try {
                    visitingList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    visitingList.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<VisitingResponse>>, t: Throwable) {
                visitingList.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Counterpart of fetchVisitingList that calls getVisitedLogHistory and writes visitedList. The
     * two requests are independent: calling both runs them at the same time, and their replies may
     * arrive in either order.
     */
    override fun fetchVisitedList(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
        locationID: List<String>?
    ) {

        apiService.getVisitedLogHistory(
            apiKey,
            fromDate,
            toDate,
            rowLimit,
            index,
            isCompany,
            isSubadmin,
            lstBranchID,
            lstDivisionID,
            lstDepartmentID,
            lstPositionID,
            lstEmpsID,
            locationID
        ).enqueue(object : Callback<List<VisitedResponse>> {
            override fun onResponse(
                call: Call<List<VisitedResponse>>,
                response: Response<List<VisitedResponse>>
            ) {
                try {
                    visitedList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    visitedList.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<VisitedResponse>>, t: Throwable) {
                visitedList.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls getAbsenceLog with the shared filter set. The reply replaces whatever absences held,
     * including an earlier error.
     */
    override fun fetchAbsences(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?) {

        apiService.getAbsenceLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID)
            .enqueue(object : Callback<List<Absence>> {
                override fun onResponse(
                    call: Call<List<Absence>>,
                    response: Response<List<Absence>>
                ) {
                    try {
                        absences.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        absences.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<Absence>>, t: Throwable) {
                    absences.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Named for clocking requests, but it calls getRaldaRiaLog and yields RaldaRia items, which
     * are read through getClockingRequests.
     */
    override fun fetchClockingRequests(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?) {

        apiService.getRaldaRiaLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID)
            .enqueue(object : Callback<List<RaldaRia>> {
                override fun onResponse(
                    call: Call<List<RaldaRia>>,
                    response: Response<List<RaldaRia>>
                ) {
                    try {
                        clockingRequests.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        clockingRequests.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<RaldaRia>>, t: Throwable) {
                    clockingRequests.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Calls getClaimLog with the shared filter set and writes the result to claims.
     */
    override fun fetchClaims(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?) {

        apiService.getClaimLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID)
            .enqueue(object : Callback<List<Claim>> {
                override fun onResponse(
                    call: Call<List<Claim>>,
                    response: Response<List<Claim>>
                ) {
                    try {
                        claims.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        claims.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<Claim>>, t: Throwable) {
                    claims.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Calls getAttendanceLog with the shared filters plus a locationID list; the reply goes to
     * clockingHistory.
     */
    override fun fetchClockingHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        lstBranchID: List<String>?,
        lstDivisionID: List<String>?,
        lstDepartmentID: List<String>?,
        lstPositionID: List<String>?,
        lstEmpsID: List<String>?,
        locationID: List<String>?,
    ) {

        apiService.getAttendanceLog(apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            lstBranchID, lstDivisionID, lstDepartmentID, lstPositionID, lstEmpsID, locationID)
            .enqueue(object : Callback<List<ClockingHistory>> {
                override fun onResponse(
                    call: Call<List<ClockingHistory>>,
                    response: Response<List<ClockingHistory>>
                ) {
                    try {
                        clockingHistory.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        clockingHistory.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<ClockingHistory>>, t: Throwable) {
                    clockingHistory.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Sends the API key and userName to getEmployeeList. There are no date or ID filters here, so
     * the server's reply alone decides which employees the list contains.
     */
    override fun fetchAllEmployees(apiKey: String, userName: String) {
        apiService.getEmployeeList(apiKey, userName).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(
                call: Call<List<Employee>>,
                response: Response<List<Employee>>
            ) {
                try {
                    employees.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    employees.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes only the API key and fills branches, which getBranches exposes as a property.
     */
    override fun fetchAllBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>> {
            override fun onResponse(
                call: Call<List<Branch>>,
                response: Response<List<Branch>>
            ) {
                try {
                    branches.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    branches.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branches.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes only the API key and fills positions, which is read through getPositions().
     */
    override fun fetchAllPositions(apiKey: String) {
        apiService.getPositions(apiKey).enqueue(object : Callback<List<Position>> {
            override fun onResponse(
                call: Call<List<Position>>,
                response: Response<List<Position>>
            ) {
                try {
                    positions.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    positions.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Position>>, t: Throwable) {
                positions.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes only the API key and fills departments. Repeated calls each start a new request, and
     * the last reply to arrive wins.
     */
    override fun fetchAllDepartments(apiKey: String) {
        apiService.getDepartments(apiKey).enqueue(object : Callback<List<Department>> {
            override fun onResponse(
                call: Call<List<Department>>,
                response: Response<List<Department>>
            ) {
                try {
                    departments.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    departments.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Department>>, t: Throwable) {
                departments.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes only the API key and fills divisions, which is read through the getDivisions property.
     */
    override fun fetchAllDivisions(apiKey: String) {
        apiService.getDivisions(apiKey).enqueue(object : Callback<List<Division>> {
            override fun onResponse(
                call: Call<List<Division>>,
                response: Response<List<Division>>
            ) {
                // A successful reply with an empty JSON array gives a Resource holding an empty
                // list, which is different from the null data produced by an error status.
                try {
                    divisions.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    divisions.value = Resource(null, e.localizedMessage)
                }
            }

            // Nothing here retries. Observers see a Resource with null data and the failure
            // message, and a new fetchAllDivisions call is needed to try again.
            override fun onFailure(call: Call<List<Division>>, t: Throwable) {
                divisions.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
