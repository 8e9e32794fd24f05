package app.network.api

import co.evnero.bosscompany.data.response.News
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApi {

    // Requests news from a complete URL passed by the caller.
    @GET
    fun getNews(@Url url: String) : Call<List<News>>

    /**
     * The empty companion object gives extension functions a receiver on NewsApi.
     */
    companion object
}
