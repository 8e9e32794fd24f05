package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.Resource
import app.prefs.Preferences
import co.evnero.bosscompany.data.response.PackagesData

/**
 * What a reply of the company's packages updates: the screen's data and the copy kept in
 * preferences (read by the expiry reminder).
 */
interface PackagesViewModelScope {
    val packagesLiveData: MutableLiveData<Resource<PackagesData>>
    val preferences: Preferences
}
