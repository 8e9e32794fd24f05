/*
 * Describes one package listed inside an announcement, read from capitalised JSON keys plus a
 * lowercase interval key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Expiry date and interval stay strings, so any date or number parsing is left to callers.
 */
class AnnouncementPackage(
    @SerializedName("PackageType")
    var packageType: String?,

    @SerializedName("PackageName")
    var packageName: String?,

    @SerializedName("PackageExpiredDate")
    var packageExpiredDate: String?,

    @SerializedName("interval")
    var interval: String?
)
