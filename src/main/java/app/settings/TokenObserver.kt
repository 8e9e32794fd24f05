/*
 * Stores the QR code string from a token response on the fragment. It does so only when the
 * response carries data and that data's error field equals the compared literal.
 */
package app.settings

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class TokenObserver(private val fragment: SettingsFragment) : Observer<Resource<StatusResponse?>?> {
    override fun onChanged(response: Resource<StatusResponse?>?) {
        if (response != null) {
            val result = response.data
            if (result != null) {
                if (result.error == "") {
                    // The as cast throws if data is null or is not a String.
                    fragment.qrCodes = result.data as String
                }
            }
        }
    }
}
