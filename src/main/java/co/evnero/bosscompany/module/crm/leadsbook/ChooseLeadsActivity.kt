/*
 * Lets the user pick leads for an SMS or email broadcast from a JSON list passed in the launching
 * intent. onCreate decodes that list, sets the title and hint text from the isSms extra, and hands
 * the filter buttons, search field, list selection and toolbar button to listeners built around
 * this activity. Those paths share contacts, selectedContacts and filter: applyFilter and
 * filterContacts rebuild the list adapter from contacts, while refreshChips and
 * updateToolbarSubtitle show selectedContacts as removable chips and an "n of m selected"
 * subtitle. onActivityResult, given an account name, opens an email chooser with the selected
 * leads in BCC.
 */
package co.evnero.bosscompany.module.crm.leadsbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.model.LeadItem
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.crm.broadcast.ChooseLeadsSelectionListener
import app.crm.broadcast.SearchTextWatcher
import app.leads.contact.adapter.ContactAdapter
import app.crm.viewmodel.CrmViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.LeadBroadcastFilter
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_choose_leads.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChooseLeadsClickListener

class ChooseLeadsActivity : BaseActivity() {
    private val viewModel: CrmViewModel by viewModel()

    /**
     * Holds whichever adapter is currently on the RecyclerView, since filterContacts replaces it
     * with one built on the filtered copy.
     */
    lateinit var adapter: ContactAdapter

    /**
     * The full decoded list, which is never filtered itself; its size is the total shown in the
     * subtitle, and chip removal looks leads up in it.
     */
    var contacts = ArrayList<LeadItem>()
    @JvmField var isSms: Boolean = true

    /**
     * Drives the chips, the subtitle count, the enabled state of the toolbar button and the BCC
     * list.
     */
    @JvmField var selectedContacts = ArrayList<LeadItem>()

    /**
     * Kept so that filterContacts can apply the current type filter again whenever it runs.
     */
    private var filter: LeadBroadcastFilter = LeadBroadcastFilter.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_leads)

        val contactStr = intent!!.getStringExtra("contactList")
        // The TypeToken keeps the generic List<LeadItem> type, so Gson builds LeadItem objects
        // rather than generic maps.
        val contactType = object : TypeToken<List<LeadItem>>() {}.type
        contacts = Gson().fromJson(contactStr, contactType)
        // With no extra the screen runs in SMS mode.
        isSms = intent.getBooleanExtra("isSms", true)

        setSupportActionBar(toolbarSubtitleSaveTb)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (isSms) supportActionBar!!.title =
            getString(R.string.sms_broadcast) else supportActionBar!!.title =
            getString(R.string.email_broadcast)

        toolbarSubtitleSaveBt.text = getString(R.string.next)

        // With nothing selected yet, this only shows the explanation text and sets the subtitle to
        // "0 of N", which disables the toolbar button.
        refreshChips()

        if (isSms) chooseLeadsExplanationTv.text =
            getString(R.string.only_leads_that_have_mobile_phone_number_will_appear_in_this_list)
        else chooseLeadsExplanationTv.text =
            getString(R.string.only_leads_that_have_email_will_appear_in_this_list)

        // Each filter button gets its own index with this activity; the toolbar button below gets
        // index 3.
        leadsFilterAllBt.setOnClickListener(
            ChooseLeadsClickListener(
                0,
                this
            )
        )
        leadsFilterContactBt.setOnClickListener(
            ChooseLeadsClickListener(
                1,
                this
            )
        )
        leadsFilterCompanyBt.setOnClickListener(
            ChooseLeadsClickListener(
                2,
                this
            )
        )
        chooseLeadsSearchXet.addTextChangedListener(SearchTextWatcher(this))
        chooseLeadsRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        // The first adapter shows every decoded contact, before any type filter or search is
        // applied.
        adapter = ContactAdapter(
            this,
            contacts,
            ChooseLeadsSelectionListener(this)
        )
        chooseLeadsRv.adapter = adapter
        toolbarSubtitleSaveBt.setOnClickListener(
            ChooseLeadsClickListener(
                3,
                this
            )
        )
    }


    /**
     * Stores the filter before calling filterContacts, which reads the field, and marks only the
     * chosen button with the secondary background.
     */
    fun applyFilter(filterNum: LeadBroadcastFilter) {
        filter = filterNum
        when (filterNum) {
            LeadBroadcastFilter.ALL -> {
                leadsFilterAllBt.background = getDrawable(R.drawable.button_secondary)
                leadsFilterContactBt.background = getDrawable(R.drawable.button_border_main)
                leadsFilterCompanyBt.background = getDrawable(R.drawable.button_border_main)
            }
            LeadBroadcastFilter.LEAD_CONTACT -> {
                leadsFilterAllBt.background = getDrawable(R.drawable.button_border_main)
                leadsFilterContactBt.background = getDrawable(R.drawable.button_secondary)
                leadsFilterCompanyBt.background = getDrawable(R.drawable.button_border_main)
            }
            LeadBroadcastFilter.COMPANY_CONTACT -> {
                leadsFilterAllBt.background = getDrawable(R.drawable.button_border_main)
                leadsFilterContactBt.background = getDrawable(R.drawable.button_border_main)
                leadsFilterCompanyBt.background = getDrawable(R.drawable.button_secondary)
            }
        }
        filterContacts()
    }

    /**
     * Clears and rebuilds every chip from selectedContacts, so calling it after any change to the
     * selection keeps chips, explanation and subtitle in step.
     */
    internal fun refreshChips() {
        chooseLeadsChipGroup.removeAllViews()
        selectedContacts.forEach { lead ->
            val chip = Chip(this)
            chip.setChipDrawable(
                ChipDrawable.createFromAttributes(this, null, 0, R.style.Widget_MaterialComponents_Chip_Entry)
            )
            chip.text = lead.leadName
            chip.setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            chip.closeIcon = getDrawable(R.drawable.ic_cancel)
            chip.setCloseIconTintResource(R.color.colorGray)
            chip.isCloseIconVisible = true
            chip.isCheckedIconVisible = false
            chip.isChipIconVisible = false
            // Closing a chip removes that lead from the selection and clears isSelected on the
            // equal entry in contacts. notifyDataSetChanged then redraws the list without the lead
            // marked.
            chip.setOnCloseIconClickListener {
                chooseLeadsChipGroup.removeView(chip)
                selectedContacts.remove(lead)
                contacts[contacts.indexOf(lead)].isSelected = false
                adapter.notifyDataSetChanged()

                // The explanation shows only while nothing is selected; INVISIBLE keeps its space
                // in the layout.
                if (selectedContacts.isEmpty()) chooseLeadsExplanationTv.visibility =
                    View.VISIBLE else chooseLeadsExplanationTv.visibility = View.INVISIBLE

                updateToolbarSubtitle()
            }
            chooseLeadsChipGroup.addView(chip)
        }

        if (selectedContacts.isEmpty()) chooseLeadsExplanationTv.visibility =
            View.VISIBLE else chooseLeadsExplanationTv.visibility = View.INVISIBLE
        updateToolbarSubtitle()
    }

    // Rebuilds the list from the current type filter and the search text (matched on name or title)
    internal fun filterContacts() {
        // Works on a copy so removals never touch contacts while it is being iterated; leads that
        // fail the type or search test are dropped from the copy.
        val tempLeads = ArrayList(contacts)
        when (filter) {
            LeadBroadcastFilter.ALL -> {
                contacts.forEach { lead ->
                    if (!chooseLeadsSearchXet.textTrimmed.isBlank()) {
                        if (!lead.leadName.toLowerCase().contains(
                                chooseLeadsSearchXet.textTrimmed.toLowerCase()
                            ) &&
                            !lead.leadTitle.toLowerCase().contains(
                                chooseLeadsSearchXet.textTrimmed.toLowerCase()
                            )
                        ) {
                            tempLeads.remove(lead)
                        }
                    }
                }
            }
            LeadBroadcastFilter.LEAD_CONTACT -> {
                contacts.forEach { lead ->
                    if (lead.isCompany) {
                        tempLeads.remove(lead)
                    } else {
                        if (!chooseLeadsSearchXet.textTrimmed.isBlank()) {
                            if (!lead.leadName.toLowerCase().contains(
                                    chooseLeadsSearchXet.textTrimmed.toLowerCase()
                                ) &&
                                !lead.leadTitle.toLowerCase().contains(
                                    chooseLeadsSearchXet.textTrimmed.toLowerCase()
                                )
                            ) {
                                tempLeads.remove(lead)
                            }
                        }
                    }
                }
            }
            LeadBroadcastFilter.COMPANY_CONTACT -> {
                contacts.forEach { lead ->
                    if (!lead.isCompany) {
                        tempLeads.remove(lead)
                    } else {
                        if (!chooseLeadsSearchXet.textTrimmed.isBlank()) {
                            if (!lead.leadName.toLowerCase().contains(
                                    chooseLeadsSearchXet.textTrimmed.toLowerCase()
                                ) &&
                                !lead.leadTitle.toLowerCase().contains(
                                    chooseLeadsSearchXet.textTrimmed.toLowerCase()
                                )
                            ) {
                                tempLeads.remove(lead)
                            }
                        }
                    }
                }
            }
        }

        // A new adapter replaces the old one rather than updating it, so the adapter field now
        // points at the filtered list.
        adapter = ContactAdapter(
            this,
            tempLeads,
            ChooseLeadsSelectionListener(this)
        )
        chooseLeadsRv.adapter = adapter

        // An empty result, from the filter or the search, swaps the list for the empty-state view.
        if (adapter.itemCount == 0) {
            emptyImageCl.visibility = View.VISIBLE
            chooseLeadsRv.visibility = View.GONE
        } else {
            emptyImageCl.visibility = View.GONE
            chooseLeadsRv.visibility = View.VISIBLE
        }

    }

    internal fun updateToolbarSubtitle() {
        // For 2 selected out of 10 contacts this shows "2 <of> 10 <selected>", with the words
        // taken from localized strings.
        supportActionBar!!.subtitle =
            "${selectedContacts.size} ${getString(R.string.of)} ${contacts.size} ${getString(R.string.selected)}"
        if (selectedContacts.size == 0) toolbarSubtitleSaveBt.styleDisabledToolbarButton()
        else toolbarSubtitleSaveBt.styleEnabledToolbarButton()
    }

    /**
     * The request code is ignored. The method continues only on RESULT_OK with an "authAccount"
     * string in the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val authAccount = data?.getStringExtra("authAccount")
        if (resultCode != Activity.RESULT_OK || authAccount == null) return
        val company = viewModel.userData.value

        // The array is sized to the selection and filled in selection order with each lead's
        // email.
        val bcc = Array(selectedContacts.size) { "" }
        selectedContacts.forEachIndexed { index, it ->
            bcc[index] = it.email!!
        }

        val selectorIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 MIME type limits the chooser to apps that send email.
        selectorIntent.type = "message/rfc822"

        selectorIntent.putExtra(Intent.EXTRA_BCC, bcc)
        // The visible recipient is the returned account, labelled with a fixed display name, while
        // the leads stay hidden in BCC.
        selectorIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("Our Partners<$authAccount>"))
        selectorIntent.putExtra(
            Intent.EXTRA_TEXT,
            "\n\n\nEmail ini dikirimkan ke seluruh Partner " + company?.companyName + ". Mohon untuk tidak melakukan \"Reply All\" terhadap email ini."
        )

        // The chooser lets the user pick which mail app sends the message.
        startActivity(Intent.createChooser(selectorIntent, getString(R.string.send_mail)))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes the screen directly when the up arrow is pressed.
        finish()
        return super.onSupportNavigateUp()
    }
}
