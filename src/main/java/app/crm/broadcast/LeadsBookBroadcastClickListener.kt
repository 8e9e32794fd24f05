/*
 * Starts a broadcast from the leads book. A click opens ChooseBroadcastDialog, and the chosen
 * channel decides which contacts are collected: SMS takes leads and companies with a phone number,
 * and email takes those with an email address. Company entries get the company label as their
 * title. The merged list is sorted by name, turned into JSON and passed to ChooseLeadsActivity,
 * with isSms telling which channel was chosen.
 */
package app.crm.broadcast

import android.content.Intent
import android.view.View
import app.crm.callback.DialogCallback
import app.ui.model.LeadItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadsbook.ChooseLeadsActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import com.google.gson.Gson

class LeadsBookBroadcastClickListener(private val activity: LeadsBookActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val chooseBroadcastDialog = ChooseBroadcastDialog()
        chooseBroadcastDialog.listener = object : DialogCallback {
            // SMS choice: the dialog's SMS row calls onConfirm.
            override fun onConfirm() {
                val contactList = ArrayList<LeadItem>()

                // Leads with a blank hp are skipped. leadNo and leadName must be non-null here, or
                // the !! throws a NullPointerException; a null title is passed on as empty.
                activity.viewModel.getCrmData()?.let { getLeadsBook ->
                    getLeadsBook.leadList?.forEach { lead ->
                        if (!lead.hp.isNullOrBlank())
                            // The phone number goes in the fourth argument and the email slot is
                            // null. The sixth argument is false for leads and true for companies.
                            contactList.add(
                                LeadItem(
                                    lead.leadNo!!, lead.leadName!!, lead.title.orEmpty(), lead.hp, null, false, false
                                )
                            )
                    }
                }
                // Companies come from a second getCrmData call, and those with a blank phoneNumber
                // are skipped. If getCrmData returns null, both loops add nothing and an empty
                // list is still sent.
                activity.viewModel.getCrmData()?.let { getLeadsBook ->
                    getLeadsBook.leadCompanyList?.forEach { company ->
                        if (!company.phoneNumber.isNullOrBlank())
                            contactList.add(
                                LeadItem(
                                    company.leadCompanyNo,
                                    company.leadCompanyName,
                                    activity.getString(R.string.company),
                                    company.phoneNumber,
                                    null,
                                    true,
                                    false
                                )
                            )
                    }
                }

                // Leads and companies are sorted together into one list ignoring case, so company
                // "Acme" comes before lead "bob".
                contactList.sortWith(ContactNameSortComparator)

                // ChooseLeadsActivity receives the list as a JSON string under "contactList".
                // isSms set to true marks the SMS channel.
                Intent(activity, ChooseLeadsActivity::class.java).apply {
                    putExtra("contactList", Gson().toJson(contactList))
                    putExtra("isSms", true)
                    activity.startActivity(this)
                }
            }

            // Email choice: the dialog's email row calls onDismiss. The collection mirrors the SMS
            // branch, but it puts the address in the fifth argument, leaves the phone slot null
            // and skips blank addresses.
            override fun onDismiss() {
                val contactList = ArrayList<LeadItem>()
                activity.viewModel.getCrmData()?.let { getLeadsBook ->
                    getLeadsBook.leadList?.forEach { lead ->
                        if (!lead.emailAddress.isNullOrBlank())
                            contactList.add(
                                LeadItem(
                                    lead.leadNo!!,
                                    lead.leadName!!,
                                    lead.title.orEmpty(),
                                    null,
                                    lead.emailAddress,
                                    false,
                                    false
                                )
                            )
                    }
                }
                activity.viewModel.getCrmData()?.let { getLeadsBook ->
                    getLeadsBook.leadCompanyList?.forEach { company ->
                        if (!company.email.isNullOrBlank())
                            contactList.add(
                                LeadItem(
                                    company.leadCompanyNo,
                                    company.leadCompanyName,
                                    activity.getString(R.string.company),
                                    null,
                                    company.email,
                                    true,
                                    false
                                )
                            )
                    }
                }

                // Sorts ignoring case, the same way as the SMS list, through a separate
                // comparator.
                contactList.sortWith(ContactNameComparator)

                Intent(activity, ChooseLeadsActivity::class.java).apply {
                    putExtra("contactList", Gson().toJson(contactList))
                    // isSms false tells ChooseLeadsActivity that the list holds email contacts.
                    putExtra("isSms", false)
                    activity.startActivity(this)
                }
            }
        }
        // Shown with no tag. Both callbacks act on the activity given to this listener.
        chooseBroadcastDialog.show(activity.supportFragmentManager, null)
    }
}
