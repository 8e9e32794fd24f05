/*
 * Contract for loading notifications into one observable Resource.
 */
package app.network.api

import androidx.lifecycle.LiveData

import co.evnero.bosscompany.data.response.Notifications

interface NotificationsRepository {
    fun getNotifications(): LiveData<Resource<Notifications>>
    fun loadNotifications(apiKey: String)
}
