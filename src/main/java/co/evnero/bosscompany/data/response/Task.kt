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
    @SerializedName("AdditionalEmployees") var additionalEmployees: List<TaskAdditionalEmployee>? = null,
    @SerializedName("Details") var details: List<TaskDetails>? = null
)

/** One checklist card of a task. */
class TaskDetails(
    @SerializedName("AssessmentDetailNo") val assessmentDetailNo: String? = null,
    @SerializedName("AssessmentNo") val assessmentNo: String? = null,
    @SerializedName("AssessmentName") val assessmentName: String? = null,
    @SerializedName("AssessmentValue") val assessmentValue: String? = null,
    @SerializedName("Remarks") val remarks: String? = null,
    @SerializedName("FinishDate") val finishDate: String? = null,
    @SerializedName("IsFinished") val isFinished: String? = null,
    @SerializedName("UpdateOn") val updateOn: String? = null,
    @SerializedName("ProgressHistory") val progressHistory: List<TaskProgress>? = null
)

/** One progress entry of a card: the percentage, remarks and photos someone recorded. */
class TaskProgress(
    @SerializedName("AssessmentHistoryNo") val assessmentHistoryNo: String? = null,
    @SerializedName("AssessmentNo") val assessmentNo: String? = null,
    @SerializedName("Progress") val progress: String? = null,
    @SerializedName("Remarks") val remarks: String? = null,
    @SerializedName("CreatedBy") val createdBy: String? = null,
    @SerializedName("CreatedOn") val createdOn: String? = null,
    @SerializedName("Images") val images: List<TaskImage>? = null
)

/** A photo of a progress entry: its media id, path and full address. */
data class TaskImage(
    @SerializedName("IconID") val iconID: String? = null,
    @SerializedName("IconName") val iconName: String? = null,
    @SerializedName("FullMediaPath") val fullMediaPath: String? = null
)

/** An employee given a task beside its owner. */
class TaskAdditionalEmployee(
    @SerializedName("AssessmentEmployeeNo") val assessmentEmployeeNo: String? = null,
    @SerializedName("AssessmentNo") val assessmentNo: String? = null,
    @SerializedName("EmployeeNo") val employeeNo: String? = null,
    @SerializedName("EmployeeName") val employeeName: String? = null
)

/** The reply to a task detail call: its checklist cards, or an error. */
class StatusResponseTaskDetail(
    @SerializedName("error") val error: String? = null,
    @SerializedName("details") val details: List<TaskDetails>? = null
)
