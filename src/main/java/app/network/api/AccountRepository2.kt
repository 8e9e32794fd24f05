/*
 * Declares four observable StatusResponse streams wrapped in Resource and a set of operations
 * keyed by an API key; no operation returns a value, so any outcome has to surface through
 * observable state such as these streams.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.StatusResponse

interface AccountRepository2 {
    val updatePasswordStatus: LiveData<Resource<StatusResponse>>
    val updateProfileStatus: LiveData<Resource<StatusResponse>>
    val updateContactStatus: LiveData<Resource<StatusResponse>>
    val logoutStatus: LiveData<Resource<StatusResponse>>

    fun updatePassword(apiKey: String, password: String)
    fun updateProfile(apiKey: String, profile: String)
    fun updateContact(apiKey: String, contact: String)
    fun addBranch(
        apiKey: String, branchName: String, address: String, phone: String,
        telephone: String, deviceID: String, lats: List<String>, lngs: List<String>
    )
}
