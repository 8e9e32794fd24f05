package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The files that each module of the app keeps (photos, attachments), one list a module. */
class SystemFiles(
    @SerializedName("Clocking") var clocking: List<SystemFilesDetails>?,
    @SerializedName("Employee") var employee: List<SystemFilesDetails>?,
    @SerializedName("Absence") var absence: List<SystemFilesDetails>?,
    @SerializedName("Claim") var claim: List<SystemFilesDetails>?,
    @SerializedName("Budget") var budget: List<SystemFilesDetails>?,
    @SerializedName("Inventory") var inventory: List<SystemFilesDetails>?,
    @SerializedName("Invoice") var invoice: List<SystemFilesDetails>?,
    @SerializedName("Bulletin") var bulletin: List<SystemFilesDetails>?,
    @SerializedName("Task") var task: List<SystemFilesDetails>?
)

/** One file of a module: its icon (media) id, name, path, size and who changed it when. */
class SystemFilesDetails(
    @SerializedName("IconID") var iconID: String?,
    @SerializedName("IconName") var iconName: String?,
    @SerializedName("IconPath") var iconPath: String?,
    @SerializedName("Username") var username: String?,
    @SerializedName("UpdateOn") var updateOn: String?,
    @SerializedName("FileSize") var fileSize: String?
)
