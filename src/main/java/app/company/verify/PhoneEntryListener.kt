/*
 * Stores the phone number saved in the edit dialog on the activity's company, shows it with a plus
 * prefix, reveals the loading overlay and passes the value to the settings repository.
 */
package app.company.verify

import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyPhoneActivity

class PhoneEntryListener(val activity: CompanyVerifyPhoneActivity) : EditCompanyProfileDialog.EditDialogListener {

    override fun onValueSaved(value: String, tag: String) {
        activity.company.phoneNumber = value

        val tv = activity.findViewById<TextView>(R.id.phoneTv)
        // A saved value of 4412 shows as +4412.
        tv.text = "+" + activity.company.phoneNumber
        val loader = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loader.makeVisible()
        activity.viewModel.settingRepository.getInventoryList(value)
    }
}
