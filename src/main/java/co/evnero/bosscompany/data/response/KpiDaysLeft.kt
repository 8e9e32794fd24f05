/*
 * Gson fills the package expiry date and the days-left count, both as nullable strings.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiDaysLeft (
    @SerializedName("PackageExpiredDate")
    var packageExpiredData: String?,
    @SerializedName("DaysLeft")
    var daysLeft: String?
        )
