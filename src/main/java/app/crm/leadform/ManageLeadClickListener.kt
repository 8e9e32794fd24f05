/*
 * Handles taps on the lead form of ManageLeadActivity: five picker rows open selection dialogs and
 * the toolbar save button submits the form. Each picker dialog receives its current selection and
 * its option list as Gson JSON strings in an arguments Bundle, and its listener writes the chosen
 * value back onto a field of the activity, refreshes the matching label and calls
 * updateSaveButton. Saving reads those activity fields together with the text inputs, turns blank
 * inputs into nulls, and either calls the view model's createLead when activity.lead is null or
 * asks for confirmation before running a CreateLeadTask. All form state lives on the activity;
 * this listener keeps none of its own.
 */
package app.crm.leadform

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadSource
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import app.crm.callbacks.CompanyListener
import app.crm.callbacks.EmployeeListener
import app.crm.callbacks.LeadSourceListener
import app.crm.callbacks.LeadStatusListener
import app.crm.callbacks.TextListener
import app.network.api.convertDisplayDateToIso
import app.network.api.makeVisible
import app.util.UiHelpers
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText
import unnamed.ConfirmDialogClickListener

/**
 * Holds only the activity reference; every read and write goes through that activity's fields, its
 * view model and findCachedViewById, so the same instance can be registered on every clickable
 * row.
 */
class ManageLeadClickListener (@JvmField val activity: ManageLeadActivity) : View.OnClickListener {
    /**
     * Dispatches on the tapped view's id; an id that matches no branch falls through the when and
     * nothing happens.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.leadCompanyLl -> {
                // A fresh dialog is built on each tap, so no selection state carries over between
                // openings except what is passed in the Bundle below.
                val selectLeadCompanyDialog = SelectLeadCompanyDialog()
                selectLeadCompanyDialog.listener = object : CompanyListener {
                    override fun onCompanySelected(company: LeadCompany) {
                        // The chosen company replaces any earlier one; the label then reads the
                        // name back from activity.company rather than from the parameter.
                        activity.company = company
                        (activity.findCachedViewById(R.id.leadCompanyNameTv) as TextView).text =
                            activity.company!!.leadCompanyName
                        activity.updateSaveButton()
                    }

                    // Clearing from the company dialog does not reset activity.company; it starts
                    // ManageLeadCompanyActivity for a result with request code 1 instead.
                    override fun onClear() {
                        val intent = Intent(activity, ManageLeadCompanyActivity::class.java)
                        activity.startActivityForResult(intent, 1)
                    }
                }
                // The listener is attached before show(), so it is in place by the time the dialog
                // can report a choice.
                val bundle = Bundle()
                // The selected company is only put into the Bundle when one exists, so a first
                // opening has no "selectedLeadCompany" key at all.
                if (activity.company != null) {
                    bundle.putString("selectedLeadCompany", Gson().toJson(activity.company))
                }
                // The list is serialized even when crmData is null, because the safe call simply
                // hands null to Gson.
                bundle.putString("leadCompanyList", Gson().toJson(activity.viewModel.crmData?.leadCompanyList))
                selectLeadCompanyDialog.arguments = bundle
                selectLeadCompanyDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadGenderLl -> {
                val genderDialog = GenderDialogFragment()
                genderDialog.listener = object : TextListener{
                    // The returned string is stored unchanged in defaultStatusId, which the save
                    // branch later passes to createLead right after the title.
                    override fun onTextSelected(isMale: String) {
                        // The label depends only on whether the stored string is empty: empty
                        // shows the male text, any other value the female text.
                        activity.defaultStatusId = isMale
                        (activity.findCachedViewById(R.id.leadGenderTv) as TextView).text =
                            if(activity.defaultStatusId == "")
                                activity.getString(R.string.male)
                            else
                                activity.getString(R.string.female)
                        activity.updateSaveButton()
                    }
                }
                val bundle = Bundle()
                // The current defaultStatusId is sent back to the dialog under the "isMale" key,
                // so it opens with the previous choice.
                bundle.putString("isMale", activity.defaultStatusId)
                genderDialog.arguments = bundle
                genderDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadSourceLl -> {
                val leadSourceDialog = LeadSourceDialog()
                leadSourceDialog.listener = object : LeadSourceListener{
                    // Same pattern as the company picker: store the selection on the activity,
                    // show its name and re-evaluate the save button.
                    override fun onLeadSourceSelected(leadSource: LeadSource) {
                        activity.source = leadSource
                        (activity.findCachedViewById(R.id.leadSourceNameTv) as TextView).text =
                            activity.source!!.leadSourceName
                        activity.updateSaveButton()
                    }
                }
                val bundle = Bundle()
                // As with the company, the current source is only included when one has already
                // been chosen.
                if (activity.source != null) {
                    bundle.putString("selectedLeadSource", Gson().toJson(activity.source))
                }
                bundle.putString("leadSourceList", Gson().toJson(activity.viewModel.crmData?.leadSource))
                leadSourceDialog.arguments = bundle
                leadSourceDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadStatusLl -> {
                val leadStatusDialog = LeadStatusDialog()
                leadStatusDialog.listener = object : LeadStatusListener{
                    // Besides the name, the status label's text color and the color card both take
                    // the status's hexColor; Color.parseColor throws IllegalArgumentException if
                    // that string is not a color it can parse.
                    override fun onLeadStatusSelected(leadStatus: LeadStatus) {
                        activity.status = leadStatus
                        (activity.findCachedViewById(R.id.leadStatusNameTv) as TextView).text =
                            activity.status!!.leadStatusName
                        (activity.findCachedViewById(R.id.leadStatusNameTv) as TextView).setTextColor(Color.parseColor(activity.status!!.hexColor))
                        (activity.findCachedViewById(R.id.leadStatusColorCv) as CardView).setCardBackgroundColor(Color.parseColor(activity.status!!.hexColor))
                        activity.updateSaveButton()
                    }
                }
                val bundle = Bundle()
                // Unlike the other pickers, the current status is put into the Bundle
                // unconditionally, even when activity.status is still null.
                bundle.putString("selectedLeadStatus", Gson().toJson(activity.status))
                bundle.putString("leadStatusList", Gson().toJson(activity.viewModel.crmData?.leadStatus))
                leadStatusDialog.arguments = bundle
                leadStatusDialog.show(activity.supportFragmentManager, null)
            }
            R.id.leadEmployeeLl -> {
                val selectEmployeeCompanyDialog = SelectEmployeeDialog()
                selectEmployeeCompanyDialog.listener = object : EmployeeListener{
                    // Stores the picked employee; the save branch later needs both this object and
                    // its employeeNo to be non-null.
                    override fun onEmployeeSelected(employee: Employee) {
                        activity.employee = employee
                        (activity.findCachedViewById(R.id.leadEmployeeNameTv) as TextView).text =
                            activity.employee!!.employeeName
                        activity.updateSaveButton()
                    }
                }
                val bundle = Bundle()
                if (activity.employee != null) {
                    bundle.putString("selectedLeadEmployee", Gson().toJson(activity.employee))
                }
                // The employee list comes from activity.employees, not from the view model's
                // crmData like the other three lists.
                bundle.putString("employeeList", Gson().toJson(activity.employees))
                selectEmployeeCompanyDialog.arguments = bundle
                selectEmployeeCompanyDialog.show(activity.supportFragmentManager, null)
            }
            // Validation happens first so an invalid email aborts before any field is read or any
            // request is started.
            R.id.toolbarSaveBt -> {
                // The email format is only checked when the field is not blank, so leaving it
                // empty is allowed and later becomes null.
                if(!UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadEmailXet) as XEditText, "leadEmailXet", "leadEmailXet.textTrimmed")){
                    if (!Patterns.EMAIL_ADDRESS.matcher((activity.findCachedViewById(R.id.leadEmailXet) as XEditText).textTrimmed).matches()) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.warning)
                        builder.setMessage(R.string.the_email_field_must_contain_a_valid_email_address)
                        builder.setCancelable(true)
                        builder.setPositiveButton(activity.getString(R.string.close), null)
                        builder.create().show()
                        // Returning here leaves the form untouched so the user can correct the
                        // address after closing the warning.
                        return
                    }
                }
                // Name and title are read with getTrimmedEditText and, unlike the optional fields
                // below, are not turned into null when blank.
                val leadName = UiHelpers.getTrimmedEditText(activity.findCachedViewById(R.id.leadNameXet) as XEditText,"leadNameXet", "leadNameXet.textTrimmed")
                val title = UiHelpers.getTrimmedEditText(activity.findCachedViewById(R.id.leadTitleXet) as XEditText,"leadTitleXet", "leadTitleXet.textTrimmed")
                // The birth date is optional: an empty label gives null, otherwise the displayed
                // date is converted to ISO form with convertDisplayDateToIso.
                val birthDate = if((activity.findCachedViewById(R.id.leadBirthDateTv) as TextView).text.isNullOrBlank())
                    null
                else
                    convertDisplayDateToIso((activity.findCachedViewById(R.id.leadBirthDateTv) as TextView).text.toString())
                // The builder is prefilled with the picker's country code and a space, for example
                // "44 ", and handed to appendTrimmedEditText to build the stored phone value.
                val phoneNumber = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadPhoneNumberXet) as XEditText,"leadPhoneNumberXet", "leadPhoneNumberXet.textTrimmed"))
                    null
                else
                    UiHelpers.appendTrimmedEditText(activity.findCachedViewById(R.id.leadPhoneNumberXet) as XEditText,"leadPhoneNumberXet",
                        StringBuilder().append((activity.findCachedViewById(R.id.phoneCpp) as CountryCodePicker).selectedCountryCode).append(" "))
                // The landline number follows the same rule but takes its prefix from the separate
                // telephoneCpp picker, so the two numbers can carry different country codes.
                val telephoneNumber = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadTelephoneNumberXet) as XEditText,"leadTelephoneNumberXet", "leadTelephoneNumberXet.textTrimmed"))
                    null
                else
                    UiHelpers.appendTrimmedEditText(activity.findCachedViewById(R.id.leadTelephoneNumberXet) as XEditText,"leadTelephoneNumberXet",
                        StringBuilder().append((activity.findCachedViewById(R.id.telephoneCpp) as CountryCodePicker).selectedCountryCode).append(" "))
                // The email is read again here; it has already passed the format check above if it
                // is not blank.
                val email = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadEmailXet) as XEditText,"leadEmailXet", "leadEmailXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadEmailXet) as XEditText).textTrimmed
                // From here on every optional text field follows one rule: a blank trimmed value
                // becomes null, otherwise the trimmed text is kept.
                val address = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadAddressXet) as XEditText,"leadAddressXet", "leadAddressXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadAddressXet) as XEditText).textTrimmed
                val salutation = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadSalutationXet) as XEditText,"leadSalutationXet", "leadSalutationXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadSalutationXet) as XEditText).textTrimmed
                val degree = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadDegreeXet) as XEditText,"leadDegreeXet", "leadDegreeXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadDegreeXet) as XEditText).textTrimmed
                val fieldOfStudy = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadFieldOfStudyXet) as XEditText,"leadFieldOfStudyXet", "leadFieldOfStudyXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadFieldOfStudyXet) as XEditText).textTrimmed
                val school = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadSchoolXet) as XEditText,"leadSchoolXet", "leadSchoolXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadSchoolXet) as XEditText).textTrimmed
                val maritalStatus = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadMaritalStatusXet) as XEditText,"leadMaritalStatusXet", "leadMaritalStatusXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadMaritalStatusXet) as XEditText).textTrimmed
                val loveRelationshipStatus = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadRelationshipXet) as XEditText,"leadRelationshipXet", "leadRelationshipXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadRelationshipXet) as XEditText).textTrimmed
                val preferredLanguage = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadPreferredLanguageXet) as XEditText,"leadPreferredLanguageXet", "leadPreferredLanguageXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadPreferredLanguageXet) as XEditText).textTrimmed
                val city = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadCityXet) as XEditText,"leadCityXet", "leadCityXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadCityXet) as XEditText).textTrimmed
                val stateProvince = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadStateXet) as XEditText,"leadStateXet", "leadStateXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadStateXet) as XEditText).textTrimmed
                val countryRegion = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadCountryXet) as XEditText,"leadCountryXet", "leadCountryXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadCountryXet) as XEditText).textTrimmed
                val zipPostalCode = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadPostalCodeXet) as XEditText,"leadPostalCodeXet", "leadPostalCodeXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadPostalCodeXet) as XEditText).textTrimmed
                val facebook = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadFacebookXet) as XEditText,"leadFacebookXet", "leadFacebookXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadFacebookXet) as XEditText).textTrimmed
                val twitter = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadTwitterXet) as XEditText,"leadTwitterXet", "leadTwitterXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadTwitterXet) as XEditText).textTrimmed
                val instagram = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadInstagramXet) as XEditText,"leadInstagramXet", "leadInstagramXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadInstagramXet) as XEditText).textTrimmed
                val linkedIn = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadLinkedInXet) as XEditText,"leadLinkedInXet", "leadLinkedInXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadLinkedInXet) as XEditText).textTrimmed
                val website = if(UiHelpers.isTrimmedEditBlank(activity.findCachedViewById(R.id.leadWebsiteXet) as XEditText,"leadWebsiteXet", "leadWebsiteXet.textTrimmed"))
                    null
                else
                    (activity.findCachedViewById(R.id.leadWebsiteXet) as XEditText).textTrimmed
                // The creation date has no blank check, so the date label is always converted and
                // passed along.
                val createdDate =
                    convertDisplayDateToIso((activity.findCachedViewById(R.id.leadDateTv) as TextView).text.toString())
                // A new lead is created directly; an existing one is edited after confirmation
                if (activity.lead == null) {
                    // The loading overlay is shown before the request starts; hiding it is left to
                    // whatever observes the view model's result.
                    makeVisible(activity.findCachedViewById(R.id.loadingRl) as RelativeLayout)
                    // This call requires status, source, employee with its employeeNo, and company
                    // to be set; each is dereferenced with !!, so a missing one throws
                    // NullPointerException here.
                    activity.viewModel.createLead(
                        activity.status!!.leadStatusNo, activity.source!!.leadSourceNo,
                        activity.employee!!.employeeNo!!, activity.company!!.leadCompanyNo, leadName,
                        title, activity.defaultStatusId, birthDate,
                        phoneNumber, telephoneNumber, email,
                        address, salutation, degree,
                        fieldOfStudy, school,
                        maritalStatus, loveRelationshipStatus, preferredLanguage, city, stateProvince,
                        countryRegion, zipPostalCode, facebook, twitter, instagram, linkedIn, website,
                        createdDate
                    )
                } else {
                    // The edit task receives the activity itself plus the text values; the picker
                    // selections and defaultStatusId are not among its explicit arguments.
                    val createLeadTask = CreateLeadTask(activity,
                        leadName, title, birthDate,
                        phoneNumber, telephoneNumber, email, address, salutation, degree,
                        fieldOfStudy, school,
                        maritalStatus, loveRelationshipStatus, preferredLanguage, city, stateProvince,
                        countryRegion, zipPostalCode, facebook, twitter, instagram, linkedIn, website,
                        createdDate)
                    // The same task object is built once and shared by both buttons of the
                    // confirmation dialog below.
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.edit_lead))
                    builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_edit_this_lead))
                    // With cancel disabled, back presses and outside taps cannot dismiss the
                    // dialog, so one of the two buttons must be chosen.
                    builder.setCancelable(false)
                    // The positive button wraps the task in a ConfirmDialogClickListener created
                    // with 0, the title and message ids, and the activity.
                    builder.setPositiveButton(
                        activity.getString(R.string.yes),
                        ConfirmDialogClickListener(0, R.string.edit_lead,
                            R.string.are_you_sure_you_want_to_edit_this_lead,
                            activity, createLeadTask))
                    // The negative button gets a second ConfirmDialogClickListener with 1 and the
                    // same task, and setNegativeButtonAndShow both attaches it and displays the
                    // dialog.
                    UiHelpers.setNegativeButtonAndShow(builder, activity.getString(R.string.no),
                        ConfirmDialogClickListener(1, R.string.edit_lead,
                            R.string.are_you_sure_you_want_to_edit_this_lead,
                            activity, createLeadTask))
                }
            }
        }
    }
}
