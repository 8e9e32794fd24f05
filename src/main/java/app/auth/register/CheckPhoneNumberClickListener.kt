/*
 * Handles the register button on the phone registration screen. An empty phone field gets a
 * dismissible error dialog and no request; otherwise the loading overlay is shown and the
 * activity's view model checks the username, full phone number and referral username.
 */
package app.auth.register

import com.orhanobut.logger.Logger
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText
import app.network.api.makeVisible

class CheckPhoneNumberClickListener(

    val activity: RegisterPhoneActivity

) : View.OnClickListener {

    override fun onClick(v: View?) {
        val phoneNumberText = activity.findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed()
        // Only the phone field is checked here. If the trimmed text has no characters, the dialog
        // is shown and the method returns before any request is made.
        if (phoneNumberText.trim().toString() == "") {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(activity.getText(R.string.phone_number_must_not_start))
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
            return

        } else {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

            Logger.d("RegisterPhoneActivity checkPhoneNumber()")
            // The phone is sent as the picker's country code, a space, then the number: code 1 and
            // 5551234567 give "1 5551234567". VerifyPhoneDialogListener builds the same string
            // again later.
            activity.viewModel.checkPhoneNumber(
                activity.findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed(),
                "${activity.findViewById<CountryCodePicker>(R.id.countryCcp).selectedCountryCode} ${activity.findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed()}",
                activity.findViewById<XEditText>(R.id.referralUsernameXEt).getTextTrimmed()
            )
        }
    }
}
