/*
 * Fetches notifications with one Retrofit call and writes the reply, or an error message, into a
 * ResultLiveData that getNotifications exposes.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData

import co.evnero.bosscompany.data.response.Notifications
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsRepositoryImpl(private val apiService: ApiService) : NotificationsRepository {
    private val notifications = ResultLiveData<Resource<Notifications>>()
    override fun getNotifications(): LiveData<Resource<Notifications>> = notifications
    override fun loadNotifications(apiKey: String) {
        // Always requests page "1", so repeated calls reload that same page and never move on to
        // later pages.
        apiService.getNotifications(apiKey,page = "1").enqueue(object : Callback<Notifications> {
            override fun onResponse(call: Call<Notifications>, response: Response<Notifications>) {
                try {
                    notifications.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    notifications.value = Resource(
                        null, e.localizedMessage)
                }
            }
            // Replaces any earlier notifications with null data and the failure message.
            override fun onFailure(call: Call<Notifications>, t: Throwable) {
                notifications.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }
}
