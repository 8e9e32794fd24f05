/*
 * Holds the values entered on the lead form. When its dialog callback reports dismissal, it shows
 * the loading overlay and asks the activity's view model to create the lead. The identifiers are
 * read from the activity at call time, not from the constructor: the current lead number, the
 * chosen source and company, and defaultStatusId. onConfirmed does nothing, so only the dismissal
 * path sends the request.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

/**
 * Only leadName, title and leadDate are non-null; every other field may be null and is forwarded
 * unchanged.
 */
class CreateLeadTask(
    private val activity: ManageLeadActivity,
    private val leadName:String ,
    private val title: String,
    private val phone: String?,
    private val email: String?,
    private val address: String?,
    private val city: String?,
    private val province: String?,
    private val postcode: String?,
    private val remark: String?,
    private val interestRemark: String?,
    private val jobTitle: String?,
    private val source: String?,
    private val campaign: String?,
    private val budget: String?,
    private val priority: String?,
    private val status: String?,
    private val followUp: String?,
    private val reminder: String?,
    private val productName: String?,
    private val productType: String?,
    private val quantity: String?,
    private val unitPrice: String?,
    private val remarkExtra: String?,
    private val leadDate: String
) : DialogCallback {
    override fun onConfirmed() {
    }

    override fun onDismissed() {
        // The overlay is shown before the request; CreateLeadObserver and EditLeadObserver hide
        // this same loadingRl when a result is delivered.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // activity.lead, its leadNo, source and company must all be set before dismissal, or the
        // matching !! throws. Several values are sent under different parameter names, for example
        // jobTitle as titleInterest, status as allocate and unitPrice as askingPrice.
        activity.viewModel.createLead(
            leadNo = activity.lead!!.leadNo!!,
            leadSourceNo = activity.source!!.leadSourceNo,
            leadCompanyNo = activity.company!!.leadCompanyNo,
            leadName = leadName,
            title = title,
            isMale = activity.defaultStatusId,
            phone = phone,
            email = email,
            address = address,
            city = city,
            province = province,
            country = postcode,
            remark = remark,
            interestRemark = interestRemark,
            titleInterest = jobTitle,
            source = source,
            campaign = campaign,
            budget = budget,
            priority = priority,
            allocate = status,
            nextFollowUpDate = followUp,
            reminderDate = reminder,
            productName = productName,
            itemType = productType,
            quantity = quantity,
            askingPrice = unitPrice,
            additionalRemark = remarkExtra,
            leadDate = leadDate
        )


    }

}
