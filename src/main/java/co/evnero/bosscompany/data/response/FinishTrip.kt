/*
 * Carries the end of a trip under JSON keys for position, remarks, APIKEY, distance, duration in
 * seconds, trip ID and user name. The numbers are Strings, so Gson writes them as quoted text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class FinishTrip (
    @SerializedName("Lat")
    var lat: String?,
    @SerializedName("Lng")
    var lng: String?,
    @SerializedName("Remarks")
    var remarks: String?,
    @SerializedName("APIKEY")
    var apikey: String?,
    @SerializedName("Distance")
    var distance: String?,
    @SerializedName("DurationSecond")
    var durationSecond: String?,
    @SerializedName("TripID")
    var tripID: String?,
    @SerializedName("UserName")
    var username: String?
)
