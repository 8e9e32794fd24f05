/*
 * Gathers the company registration form when the register button is clicked and hands every value
 * to the view model's register call. It first shows the loading overlay. The phone number and
 * secondary field come from the constructor, while the other values are read from the activity's
 * views at click time.
 */
package app.auth.register

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText
import com.orhanobut.logger.Logger

class RegisterSubmitListener(
    val activity: RegisterCompanyInformationActivity,
    val phoneNumber: String,
    val secondaryField: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The overlay is shown before register runs, and nothing in this listener hides it again.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        Logger.d("RegisterCompanyInformationActivity registerCompany()")
        val viewModel = activity.viewModel
        val username = activity.userName
        val password = activity.password
        val companyName = activity.findViewById<XEditText>(R.id.companyNameXEt).textTrimmed
        val email = activity.findViewById<XEditText>(R.id.emailXEt).textTrimmed
        // Telephone and fax each join the picker's country code and the trimmed number with a
        // space. For example, code 62 and number 81234 give "62 81234", and an empty number still
        // gives "62 ".
        val telephoneNumber =
            "${activity.findViewById<CountryCodePicker>(R.id.telephoneCpp).selectedCountryCode} " +
                activity.findViewById<XEditText>(R.id.telephoneXEt).textTrimmed
        val faxNumber =
            "${activity.findViewById<CountryCodePicker>(R.id.faxCpp).selectedCountryCode} " +
                activity.findViewById<XEditText>(R.id.faxXEt).textTrimmed
        val address = activity.findViewById<XEditText>(R.id.addressXEt).textTrimmed
        val pic = activity.findViewById<XEditText>(R.id.picNameXEt).textTrimmed
        // Arguments are positional, so this order must follow the parameter list of register.
        viewModel.register(
            username, password, companyName, email, phoneNumber, telephoneNumber, faxNumber, address,
            secondaryField,
            pic
        )
    }
}
