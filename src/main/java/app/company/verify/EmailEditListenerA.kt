package app.company.verify

import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyEmailActivity
import app.network.api.makeVisible

/** A new address typed on the verify-email screen: saved as the company's email (then verified). */
class EmailEditListenerA(private val activity: CompanyVerifyEmailActivity) : EditCompanyProfileDialog.EditDialogListener {
    override fun onValueSaved(value: String, tag: String) {
        activity.pendingEmail = value
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.settingRepository.updateEmail(value)
    }
}
