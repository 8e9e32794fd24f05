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

/**
 * Every observable wraps a nullable Resource, so observers must handle a null value as well as
 * whatever state the Resource carries.
 */
interface WorkforceApi {
    val claims: LiveData<Resource<List<Claim>>?>
    /**
     * Returns nothing, so the outcome of a submission has to be read from an observable such as
     * claims rather than from the call.
     */
    fun submitClaimRequest(
        type: String,
        province: String,
        district: String,
        sub_district: String,
        address: String,
        description: String,
        categories: List<String>,
        subcategories: List<String>,
        amounts: List<String>,
        files: List<String>,
        branded: List<String>,
        sensitive: List<String>
    )

    /**
     * The only update method here that takes an id first; the others create records.
     */
    val clockingRequests: LiveData<Resource<List<RaldaRia>>?>
    fun updateRaldaRia(
        id: String,
        reason: String,
        type: String,
        date: String,
        time: String,
        target: String,
        provinsi: String,
        photos: List<String>,
        amounts: List<String>,
        categories: List<String>,
        subcategories: List<String>,
        attachments: List<String>,
        description: String
    )


    /**
     * Deletion takes just the id string; the tasks list is the only place callers can see the
     * result.
     */
    val tasks: LiveData<Resource<List<Task>>?>
    fun deleteTask(taskId: String)

    val budgets: LiveData<Resource<List<Budget>>?>
     val positions: LiveData<Resource<List<Position>>?>
    fun deleteVisit(id: String)

    fun deleteClaim(id: String)

    fun cancelClocking(id: String)



    val visitingRecords: LiveData<Resource<List<VisitingResponse>>?>
    fun submitVisitingRecord(
        type: String,
        province: String,
        district: String,
        subdistrict: String,
        address: String,
        description: String,
        customer: String,
         products: List<String>,
        categories: List<String>,
         totals: List<String>,
        files: List<String>,
        photoTypes: List<String>
    )
    /**
     * These history observables expose data only; the interface has no method to request them.
     */
    val clockingHistory: LiveData<Resource<List<ClockingHistory>>?>
    val sybeRo: LiveData<Resource<List<SybeRo>>?>
    /**
     * Holds a single response object, unlike the neighbouring list observables.
     */
    val historyPackage: LiveData<Resource<HistoryPackageResponse>?>
    val absences: LiveData<Resource<List<Absence>>?>


    fun submitVisitForm(
        phone: String,
        name: String,
        email: String,
        address: String,
        userLocation: String,
        company: String,
        notes: String,
        products: List<String>,
        categories: List<String>,
        totals: List<String>,
        files: List<String>,
        photoTypes: List<String>
    )

    val visitedRecords: LiveData<Resource<List<VisitedResponse>>?>
    /**
     * Scalar details come first and list fields after; all are plain String, so the compiler
     * cannot catch arguments in the wrong order.
     */
    fun submitAttendanceDetail(
        phone: String,
        reg: String,
        coordinates: String,
        head: String,
        name: String,
        address: String,
        branch: List<String>,
        division: List<String>,
        department: List<String>,
        employee: List<String>,
        position: List<String>,
        shift: List<String>
    )

    val tripHistory: LiveData<Resource<List<TripHistory>>?>
    /**
     * Takes no arguments; whatever it reloads shows up through homeData.
     */
    fun refreshHomeScreen()
    fun submitClockingForm(
        location: String,
        date: String,
        place: String,
        source: String,
        description: String,
        address: String,
        name: String,
        tel: List<String>,
        ref: List<String>,
        clasify: List<String>,
        photos: List<String>,
        photoTypes: List<String>
    )

    fun submitTripForm(
        title: String,
        description: String,
        source: String,
        amount: String,
        unit: String,
        company: String,
        branch: String,
        divisions: List<String>,
        categories: List<String>,
        subcategories: List<String>,
        tags: List<String>,
        tags2: List<String>,
        files: List<String>
    )

    fun submitOvertimeForm(
        date: String,
        shift: String,
        project: String,
        reason: String,
        note: String,
        hours: String,
        address: String,
        files: List<String>,
        units: List<String>,
        newShifts: List<String>,
        oldShifts: List<String>,
        workCodes: List<String>
    )

    fun submitOvertimeRequest(
        date: String,
        reason: String,
        files: List<String>,
        units: List<String>,
       shifts: List<String>,
        locations: List<String>,
        assignments: List<String>
    )

    fun updateLeaveRequest(
        id: String,
        reason: String,
        type: String,
        startDate: String,
        startTime: String,
        endDate: String,
        files: List<String>,
        photoTypes: List<String>,
        units: List<String>,
        leaveDays: List<String>,
        quota: List<String>,
        workArrangements: List<String>,
        description: String
    )

    fun submitSybeRo(
        clockIn: String,
        clockOut: String,
        duration: String,
        coordinates: String,
        address: String,
        city: String,
        state: String,
        source: List<String>,
        clockStart: List<String>,
        clockEnd: List<String>,
        totalTime: List<String>,
        project: List<String>,
        company: List<String>
    )
    /**
     * A plain List rather than LiveData, so observers are not told when it changes.
     */
    val maintenanceModules: List<MaintenanceModule>
    val employees: LiveData<Resource<List<Employee>>?>
    val departments: LiveData<Resource<List<Department>>?>
    val branches: LiveData<Resource<List<Branch>>?>
    val divisions: LiveData<Resource<List<Division>>?>
    /**
     * A plain Boolean, read as a snapshot; it does not notify on change.
     */
    val isSynced: Boolean

    fun updateDeviceToken(deviceId: String, token: String)

    val dailyLog: LiveData<Resource<DailyLogResponse>?>
    /**
     * Not wrapped in Resource, so observers get no loading or error state, only a possibly null
     * HomeData.
     */
    val homeData: LiveData<HomeData?>
    fun reset()
}
