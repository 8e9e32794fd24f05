/*
 * Routes a value saved in the edit dialog by its tag. Phone number and email go to the settings
 * repository behind the loading overlay, "resendEmail" opens the email verification screen with
 * the company as JSON plus the address, and any other tag goes to the activity's updateField.
 */
package app.company.verify

import android.content.Intent
import android.util.Log
import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyEmailActivity
import app.network.api.makeVisible
import app.company.verify.EditCompanyProfileDialog.EditDialogListener
import com.google.gson.Gson

class EditResultListener(private val activity: CompanyProfileActivity) : EditDialogListener {

    override fun onValueSaved(value: String, tag: String) {
        // Stored before dispatch, for every tag.
        activity.placeholder = value
        when (tag) {
            "phoneNumber" -> {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.viewModel.settingRepository.updatePhoneNumber(value)
            }
            "email" -> {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.viewModel.settingRepository.updateEmail(value)
            }
            "resendEmail" -> {
                val intent = Intent(activity, CompanyVerifyEmailActivity::class.java)
                intent.putExtra("company", Gson().toJson(activity.company))
                intent.putExtra("email", value)
                activity.startActivity(intent)
            }
            else -> activity.updateField(value, tag)
        }
        // Logs each value and tag at error level.
        Log.e("value", "$value $tag")
    }
}
