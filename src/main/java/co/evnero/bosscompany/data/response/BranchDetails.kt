/*
 * Holds one coordinate record for a branch, linked back to it by BranchNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude arrive as strings and must be parsed before any numeric use.
 */
class BranchDetails(
    @SerializedName("BranchDetailNo")
    var branchDetailNo: String?,

    @SerializedName("BranchNo")
    var branchNo: String?,

    @SerializedName("Latitude")
    var latitude: String?,

    @SerializedName("Longitude")
    var longitude: String?
)
