/*
 * Holds one position sample with latitude, longitude, speed, time and trip ID, all as nullable
 * strings.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The trip ID key is spelled tripId, unlike the capitalized keys beside it.
 */
class EmployeePosition(
        @field:SerializedName("Lat") var lat: String?,
        @field:SerializedName("Lng") var lng: String?,
        @field:SerializedName("Speed") var speed: String?,
        @field:SerializedName("Time") var time: String?,
        @field:SerializedName("tripId") var tripID: String?
)
