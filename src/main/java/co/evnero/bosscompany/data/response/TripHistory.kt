package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** One trip of an employee as the trip log lists it. */
class TripHistory(
    @SerializedName("TripID") var tripID: String? = null,
    @SerializedName("EmployeeID") var employeeID: String? = null,
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("StartBranchName") var startBranchName: String? = null,
    @SerializedName("FinishBranchName") var finishBranchName: String? = null,
    @SerializedName("StartedOn") var startedOn: String? = null,
    @SerializedName("FinishedOn") var finishedOn: String? = null,
    @SerializedName("StartRemarks") var startRemarks: String? = null,
    @SerializedName("FinishRemarks") var finishRemarks: String? = null,
    @SerializedName("DistanceKM") var distanceKM: String? = null,
    @SerializedName("DurationSecond") var durationSecond: String? = null,
    @SerializedName("Timezone") var timezone: String? = null,
    @SerializedName("TransportationType") var transportationType: String? = null,
    @SerializedName("TripStatusName") var tripStatusName: String? = null,
    @SerializedName("CompanyRemarks") var companyRemarks: String? = null,
    @SerializedName("StartLatitude") var startLatitude: String? = null,
    @SerializedName("StartLongitude") var startLongitude: String? = null,
    @SerializedName("FinishLatitude") var finishLatitude: String? = null,
    @SerializedName("FinishLongitude") var finishLongitude: String? = null,
    @SerializedName("EstimateDistanceKM") var estimateDistanceKM: String? = null,
    @SerializedName("EstimateDurationSecond") var estimateDurationSecond: String? = null,
    /** The points logged on the way, in order: the route driven. */
    @SerializedName("Details") var details: List<DetailTripHistory> = emptyList()
)
