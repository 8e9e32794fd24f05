/*
 * Retrofit description of one form-encoded POST that sends the API key, origin and destination,
 * and returns a deferred Call that yields a Direction.
 */
package app.network.api

import co.evnero.bosscompany.data.response.Direction
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DirectionService {
    @FormUrlEncoded
    @POST("api/getTripGoogleDirection")
    fun getTripDirections(
        @Field("APIKEY") apiKey: String,
        @Field("origin") origin: String,
        @Field("destination") destination: String
    ) : Call<Direction>

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
