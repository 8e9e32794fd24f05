package app.auth.register

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertController
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText
import app.util.UiHelpers.makeVisible
import app.auth.viewmodel.ProfileViewModel

class CheckPhoneNumberClickListener(

    val activity: RegisterPhoneActivity

) : View.OnClickListener {

    override fun onClick(v: View?) {
        val phoneNumberText = activity.findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed()
        if (j4.z.a.a.C(phoneNumberText).toString() == "") {
            val builder = i4.b.c.j.a(activity)
            val params: AlertController.b = builder.a
            params.e = activity.getString(R.string.request_error)
            params.g = params.a.getText(R.string.phone_number_must_not_start)
            builder.a.n = true
            builder.j(activity.getString(R.string.close), null)
            builder.a().show()
            return

        } else {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

            j4.r.a.i.b("RegisterPhoneActivity checkPhoneNumber()")
            (activity.viewModel.value as ProfileViewModel).checkPhoneNumber(
                activity.findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed(),
                "${activity.findViewById<CountryCodePicker>(R.id.countryCcp).selectedCountryCode} ${activity.findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed()}",
                activity.findViewById<XEditText>(R.id.referralUsernameXEt).getTextTrimmed()
            )
        }
    }
}
