/*
 * Holds every edited field of the lead company form. When its onDismissed callback fires, it shows
 * the loading overlay and sends the update through the view model's repository, keyed by the
 * company number of the activity's current lead company. onConfirmed does nothing, so the save
 * runs only on the dismissed path. The activity must already hold a lead company, because its
 * number is read with a non-null assertion.
 */
package app.crm.leadcompany.picker

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import com.orhanobut.logger.Logger
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity

/**
 * Values are captured when the handler is built, so edits made after that point are not part of
 * this save.
 */
class LeadCompanySaveHandler(val activity: ManageLeadCompanyActivity,
                             val leadCompanyName: String,
                             val industry: String?,
                             val country: String?,
                             val province: String?,
                             val city: String?,
                             val zipCode: String?,
                             val street: String?,
                             val phone: String?,
                             val mobile: String?,
                             val fax: String?,
                             val email: String?,
                             val website: String?,
                             val remark: String?,
                             val ownerName: String?,
                             val ownerPhone: String?,
                             val sourceName: String?,
                             val status: String?,
                             val creditLimit: String?,
                             val bankName: String?,
                             val bankAccount: String?,
                             val taxNumber: String?,
                             val registerAddress: String?,
                             val description: String?) : DialogCallback {
    override fun onDismissed() {
        // show circular indicator
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // Nothing in this handler hides the overlay again.
        loadingRl.makeVisible()

        // update lead company details through the crm repository
        activity.viewModel.crmRepository.
                updateLeadCompany(activity.leadCompany!!.leadCompanyNo, leadCompanyName,
                        industry, country, province, city, zipCode, street, phone, mobile,
                        fax, email, website, remark, ownerName, ownerPhone, sourceName,
                        status, creditLimit, bankName, bankAccount, taxNumber,
                        registerAddress, description)

        Logger.d("${activity.TAG} handleSave() edit")
    }

    override fun onConfirmed() {}
}
