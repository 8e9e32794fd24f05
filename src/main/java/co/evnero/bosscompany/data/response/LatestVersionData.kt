/*
 * Carries release and configuration values from the version check: version and build, flags,
 * clocking timeout, service URLs, maintenance state with its MaintenanceModule list, and contact
 * handles.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field, the flags and the timeout included, is a nullable string that callers must parse;
 * some JSON keys, such as isabsencevisible or BossPintarBaseUrl, differ from their property names.
 */
class LatestVersionData(
    @SerializedName("AppVersionID")
    var appVersionID: String?,

    @SerializedName("Versi")
    var versi: String?,

    @SerializedName("BuildNumber")
    var buildNumber: String?,

    @SerializedName("IsRequired")
    var isRequired: String?,

    @SerializedName("IsAndroid")
    var isAndroid: String?,

    @SerializedName("isabsencevisible")
    var isAbsenceVisible: String?,

    @SerializedName("isclaimvisible")
    var isClaimVisible: String?,

    @SerializedName("ClockingTimeout")
    var clockingTimeout: String?,

    @SerializedName("BossPintarBaseUrl")
    var bossPintarUrl: String?,

    @SerializedName("BossPintarNewsUrl")
    var bossPintarNewsUrl: String?,

    @SerializedName("IsFullMaintenance")
    var isFullMaintenance: String?,

    @SerializedName("MaintenanceModules")
    var maintenanceModules: List<MaintenanceModule>?,

    @SerializedName("Telegram")
    var telegram: String?,

    @SerializedName("WhatsApp")
    var whatsApp: String?
)
