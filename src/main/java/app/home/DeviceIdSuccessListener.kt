/*
 * Once the instance ID lookup succeeds, stores its token on the fragment first and then sends that
 * token, with the device's ANDROID_ID, to the repository's updateProfile.
 */
package app.home

import android.provider.Settings
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

class DeviceIdSuccessListener<TResult>(private val fragment: HomeFragment) :
    OnSuccessListener<InstanceIdResult> {

    override fun onSuccess(result: InstanceIdResult) {
        fragment.token= result.token

        fragment.viewModel.repository.updateProfile(
            Settings.Secure.getString(
                fragment.requireActivity().contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            fragment.token
        )

    }
}
