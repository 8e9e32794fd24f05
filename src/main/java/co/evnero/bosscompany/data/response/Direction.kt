/*
 * Maps a directions-style JSON reply into objects: a status, two optional error texts and a list
 * of routes, each leading to a points string.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class Direction {
    @SerializedName("routes")
    val routes: List<Routes?>? = null

    @SerializedName("status")
    val status: String? = null

    /**
     * error_message and error are separate keys, and either may be null.
     */
    @SerializedName("error_message")
    val errorMessage: String? = null

    @SerializedName("error")
    val error: String? = null

    class Routes(
        @field:SerializedName("overview_polyline")
        val overviewPolyline: OverviewPolyline? = null
    )

    class OverviewPolyline(
        @field:SerializedName("points")
        val points: String? = null
    )
}
