package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A task (assessment) given to an employee, with its checklist cards. */
class Task(
    @SerializedName("AssessmentNo") var assessmentNo: String? = null,
    @SerializedName("AssessmentTitle") var assessmentTitle: String? = null,
    @SerializedName("AssessmentDate") var assessmentDate: String? = null,
    @SerializedName("TargetDate") var targetDate: String? = null,
    @SerializedName("Remarks") var remarks: String? = null,
    @SerializedName("EmployeeNo") var employeeNo: String? = null,
    @SerializedName("EmployeeID") var employeeID: String? = null,
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("Progress") var progress: String? = null,
    @SerializedName("StatusName") var statusName: String? = null,
    @SerializedName("IsClosed") var isClosed: String? = null,
    @SerializedName("ClosedBy") var closedBy: String? = null,
    @SerializedName("ClosedOn") var closedOn: String? = null,
    @SerializedName("CloseRemarks") var closeRemarks: String? = null,
    @SerializedName("CreatedBy") var createdBy: String? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("Details") var details: List<TaskDetails>? = null
)

/** One checklist card of a task. */
class TaskDetails(
    @SerializedName("AssessmentDetailNo") var assessmentDetailNo: String? = null,
    @SerializedName("AssessmentNo") var assessmentNo: String? = null,
    @SerializedName("AssessmentName") var assessmentName: String? = null,
    @SerializedName("AssessmentValue") var assessmentValue: String? = null,
    @SerializedName("Remarks") var remarks: String? = null,
    @SerializedName("FinishDate") var finishDate: String? = null,
    @SerializedName("IsFinished") var isFinished: String? = null,
    @SerializedName("UpdateOn") var updateOn: String? = null
)
