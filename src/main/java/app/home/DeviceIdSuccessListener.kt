package app.home

import android.provider.Settings
import com.google.android.gms.tasks.OnSuccessListener
import j4.k.b.l.o

class DeviceIdSuccessListener<TResult>(private val fragment: HomeFragment) :
    OnSuccessListener<o> {

    override fun onSuccess(result: o) {
        fragment.token= result.b()

        fragment.viewModel.repository.updateProfile(
            Settings.Secure.getString(
                fragment.requireActivity().contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            fragment.token
        )

    }
}
