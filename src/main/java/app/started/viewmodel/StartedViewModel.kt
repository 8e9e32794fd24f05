/*
 * Passes the setup calls to AccountRepository2 and adds the stored token from Preferences to each
 * request. It exposes four repository streams as lazy properties.
 */
package app.started.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.AccountRepository2
import app.prefs.Preferences

class StartedViewModel(val startedRepository: AccountRepository2, val repository: Preferences) : ViewModel() {

    /**
     * Each of the four properties is fetched from the repository on first access. Later reads
     * return that same object.
     */
    val primaryData by lazy { startedRepository.updatePasswordStatus }

    val secondaryData by lazy { startedRepository.logoutStatus }

    val tertiaryData by lazy { startedRepository.updateProfileStatus }

    val quaternaryData by lazy { startedRepository.updateContactStatus }

    /**
     * A null stored token is sent as an empty string rather than failing here.
     */
    fun addBranch(name: String, address: String, hp: String, tlp: String, deviceId: String, lats: List<String>, lngs: List<String>) =
        startedRepository.addBranch(repository.token ?: "", name, address, hp, tlp, deviceId, lats, lngs)

    /**
     * Delegates to the repository's updateContact with the token and the name.
     */
    fun addDivision(name: String) = startedRepository.updateContact(repository.token ?: "", name)

    /**
     * Delegates to updatePassword with the token and the name.
     */
    fun addDepartment(name: String) = startedRepository.updatePassword(repository.token ?: "", name)

    /**
     * Delegates to updateProfile with the token and the name.
     */
    fun addPosition(name: String) = startedRepository.updateProfile(repository.token ?: "", name)
}
