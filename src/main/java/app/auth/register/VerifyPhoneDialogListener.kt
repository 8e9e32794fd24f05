/*
 * Opens the phone verification screen when the success dialog closes. It passes username,
 * password, phone and referral username as string extras read from the registration form at that
 * moment.
 */
package app.auth.register

import android.content.Intent
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyPhoneActivity
import app.core.ui.DialogListener
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText

class VerifyPhoneDialogListener(

    val observer: CheckPhoneNumberResponseObserver<*>

) : DialogListener {

    override fun onClose() {
        //send user to phone number verification
        val intent =
            Intent(observer.activity, RegisterVerifyPhoneActivity::class.java)
        intent.putExtra(
            "username",
            observer.activity.findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed()
        )
        intent.putExtra(
            "password",
            observer.activity.findViewById<XEditText>(R.id.passwordXEt).getTextTrimmed()
        )
        // The phone extra uses the same "code number" format sent to checkPhoneNumber, e.g. "1
        // 5551234567".
        intent.putExtra(
            "phone",
            "${observer.activity.findViewById<CountryCodePicker>(R.id.countryCcp).selectedCountryCode} ${observer.activity.findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed()}"
        )
        intent.putExtra(
            "referralUsername",
            observer.activity.findViewById<XEditText>(R.id.referralUsernameXEt).getTextTrimmed()
        )
        observer.activity.startActivity(intent)
    }
}
