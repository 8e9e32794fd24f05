/*
 * Holds one recorded trip point: an ID, latitude, longitude and time, each a nullable string that
 * defaults to null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class DetailTripHistory (
    @SerializedName("ID") val id: String? = null,
    @SerializedName("Lat") val lat: String? = null,
    @SerializedName("Lng") val lng: String? = null,
    @SerializedName("Time") val time: String? = null
)
