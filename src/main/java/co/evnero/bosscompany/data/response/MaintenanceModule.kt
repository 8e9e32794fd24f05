/*
 * Gson fills this from JSON with PascalCase keys; each of the three string fields is null when its
 * key is missing.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class MaintenanceModule(
    @SerializedName("MaintenanceModuleNo")
    var maintenanceModuleNo: String?,
    @SerializedName("MaintenanceModuleName")
    var maintenanceModuleName: String?,
    @SerializedName("MaintenanceModuleValue")
    var maintenanceModuleValue: String?

)
