/*
 * Fills the lead form of ManageLeadActivity once the observed employee request finishes, whether
 * for a new lead or for editing one. Each call first hides the loading overlay. An error message
 * stops the setup and shows a dialog instead. On success the code copies employees and lead
 * statuses into the activity, selects a default status, sets up the date calendars and pickers,
 * and attaches listeners to the input rows and the save button. If the activity already holds a
 * lead, the form is then filled from it and the status and employee rows are locked. All results
 * live on activity fields that the listeners and pickers read later.
 */
package app.crm.leadform

import android.app.DatePickerDialog
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.formatDateLong
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LeadSource
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText
import unnamed.DatePickerClickListener4
import unnamed.DateSetListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The type parameter is not used for checking; every value is cast to Resource, so the observer
 * can only be registered on LiveData that emits Resource objects.
 */
class LeadFormObserver<T>(private val activity: ManageLeadActivity) : Observer<T> {
    override fun onChanged(it: T) {
        // A value that is not a Resource throws ClassCastException. A null value only hides the
        // loader and skips everything else.
        val resource = it as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The loader is hidden before the null and error checks, so it disappears on success, on
        // error and on null alike.
        setGone(loadingRl)
        if (resource!=null) {
            // When an error message is present, only the dialog is shown; no lists, listeners or
            // pickers are set up on this call.
            if (resource.getErrorMessage() != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(resource.getErrorMessage()!!)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // The success path requires non-null data and non-null leadStatus, leadSource and
                // leadCompanyList on the view model's current value; each !! throws if one of them
                // is missing.
                activity.employees = ArrayList(resource.data!! as Collection<Employee>)
                activity.leadStatuses = ArrayList(activity.viewModel.value?.leadStatus!!)
                val sources = ArrayList(activity.viewModel.value?.leadSource!!)
                val companies = ArrayList(activity.viewModel.value?.leadCompanyList!!)
                val leadDateTv = activity.findViewById<TextView>(R.id.leadDateTv)
                val calendar = Calendar.getInstance()
                // Today's date is formatted as yyyy-MM-dd and then passed through formatDateLong.
                // An existing lead's leadDate replaces this text further down.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                var dateString = sdf.format(calendar.time)
                dateString = dateString.formatDateLong()
                leadDateTv.text = dateString

                val etLeadName = activity.findViewById<XEditText>(R.id.leadNameXet)
                // The watchers are attached before the edit block calls setText on these fields,
                // so the lead's name and title also reach them.
                etLeadName.addTextChangedListener(LeadNameWatcher(activity))

                val etLeadTitle = activity.findViewById<XEditText>(R.id.leadTitleXet)
                etLeadTitle.addTextChangedListener(LeadTitleWatcher(activity))

                val additionalInfoArrow = activity.findViewById<ImageView>(R.id.otherInfoArrowIv)
                additionalInfoArrow.setOnClickListener(ToggleOtherInfoListener(activity))
                // For a new lead, the first status in the list becomes the default. An empty list
                // shows a warning and leaves activity.status unchanged.
                if (activity.leadStatuses?.isNotEmpty() == true) {
                    activity.status = activity.leadStatuses!![0]
                    activity.findViewById<TextView>(R.id.leadStatusNameTv).text =
                        activity.status!!.leadStatusName
                    // Color.parseColor throws IllegalArgumentException if hexColor cannot be
                    // parsed, which aborts the rest of the setup.
                    activity.findViewById<TextView>(R.id.leadStatusNameTv).setTextColor(
                        Color.parseColor(
                            activity.status!!.hexColor
                        )
                    )
                    activity.findViewById<CardView>(R.id.leadStatusColorCv)
                        .setCardBackgroundColor(Color.parseColor(activity.status!!.hexColor))
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.warning)
                    builder.setMessage(R.string.must_have_leadstatus)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                }
                // This label follows defaultStatusId: an empty value shows male and any other
                // value shows female. The edit block repeats the same check after it reassigns the
                // field.
                if (activity.defaultStatusId == "") {
                    activity.findViewById<TextView>(R.id.leadGenderTv).text =
                        activity.getString(R.string.male)
                } else {
                    activity.findViewById<TextView>(R.id.leadGenderTv).text =
                        activity.getString(R.string.female)
                }

                // Both calendars are reset to the current time on every call. They must be set
                // before the DatePickerDialogs below, which read their initial year, month and day
                // from them.
                activity.calendar = Calendar.getInstance()
                activity.leadDateCalendar = Calendar.getInstance()
                activity.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)


                // The date is sliced by fixed positions, so it must look like yyyy-MM-dd. For
                // example, "1990-04-15" gives year 1990, month 4-1=3 (Calendar months start at 0)
                // and day 15. A non-digit in those positions throws NumberFormatException.
                if (activity.lead?.birthDate != null) {
                    activity.calendar.set(
                        activity.lead?.birthDate!!.slice(0..3).toInt(),
                        activity.lead?.birthDate!!.slice(5..6).toInt() - 1,
                        activity.lead?.birthDate!!.slice(8..9).toInt()
                    )
                    activity.findViewById<TextView>(R.id.leadBirthDateTv).text = activity.lead!!.birthDate!!.formatDateLong()
                }
                // Same parsing as for the birth date. The label set here overwrites today's date
                // written earlier.
                if (activity.lead?.leadDate != null) {
                    activity.leadDateCalendar.set(
                        activity.lead?.leadDate!!.slice(0..3).toInt(),
                        activity.lead?.leadDate!!.slice(5..6).toInt() - 1,
                        activity.lead?.leadDate!!.slice(8..9).toInt()
                    )
                    activity.findViewById<TextView>(R.id.leadDateTv).text = activity.lead?.leadDate?.formatDateLong()
                }

                // The birth-date listener gets index 0 and the lead-date listener index 1. The
                // click listeners below use the same indexes for the matching rows.
                activity.dateSetListener =
                    DateSetListener(
                        0,
                        activity
                    )
                activity.leadDateSetListener =
                    DateSetListener(
                        1,
                        activity
                    )

                // The endDatePicker opens on the birth-date calendar and reports to
                // dateSetListener. The startDatePicker below opens on the lead-date calendar and
                // reports to leadDateSetListener.
                activity.endDatePicker = DatePickerDialog(
                    activity,
                    3,
                    activity.dateSetListener,
                    activity.calendar.get(Calendar.YEAR),
                    activity.calendar.get(Calendar.MONTH),
                    activity.calendar.get(Calendar.DAY_OF_MONTH),
                )

                activity.startDatePicker = DatePickerDialog(
                    activity,
                    3,
                    activity.leadDateSetListener,
                    activity.leadDateCalendar.get(Calendar.YEAR),
                    activity.leadDateCalendar.get(Calendar.MONTH),
                    activity.leadDateCalendar.get(Calendar.DAY_OF_MONTH),
                )
                // The birth-date row gets index 0 and the lead-date row index 1, matching the
                // date-set listeners above.
                activity.findViewById<LinearLayout>(R.id.leadBirthDateLl).setOnClickListener(
                    DatePickerClickListener4(
                        0,
                        activity
                    )
                )
                activity.findViewById<LinearLayout>(R.id.leadDateLl).setOnClickListener(
                    DatePickerClickListener4(
                        1,
                        activity
                    )
                )
                // Five selection rows share one click helper. When a lead is being edited, the
                // status and employee rows are disabled later in this method.
                setClickToManageLead(activity,R.id.leadStatusLl)
                setClickToManageLead(activity,R.id.leadSourceLl)
                setClickToManageLead(activity,R.id.leadEmployeeLl)
                setClickToManageLead(activity,R.id.leadCompanyLl)
                setClickToManageLead(activity,R.id.leadGenderLl)
                // The save button gets its listener only on the success path, not after an error.
                activity.findViewById<Button>(R.id.toolbarSaveBt)
                    .setOnClickListener(
                        ManageLeadClickListener(
                            activity
                        )
                    )
                // Editing an existing lead: fill the form and lock status and employee
                if (activity.lead != null) {
                    // When editing, the status is rebuilt from the lead's own fields and replaces
                    // the default chosen from the list. Any null among these fields throws at its
                    // !!.
                    activity.status = LeadStatus(
                        activity.lead!!.leadStatusNo!!,
                        activity.lead!!.companyID!!,
                        activity.lead!!.leadStatusName!!,
                        activity.lead!!.orderNo!!,
                        activity.lead!!.hexColor!!,
                    )
                    activity.findViewById<TextView>(R.id.leadStatusNameTv).text =
                        activity.status!!.leadStatusName
                    activity.findViewById<TextView>(R.id.leadStatusNameTv).setTextColor(
                        Color.parseColor(activity.status!!.hexColor))
                    activity.findViewById<CardView>(R.id.leadStatusColorCv).setCardBackgroundColor(
                        Color.parseColor(activity.status!!.hexColor))
                    // Hiding the arrow and disabling the row keeps the status fixed while the lead
                    // is edited.
                    activity.findViewById<ImageView>(R.id.leadStatusArrowIv).visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.leadStatusLl).isEnabled = false

                    activity.source =
                        LeadSource(
                            activity.lead!!.leadSourceNo!!,
                            activity.lead!!.leadSourceName!!,
                        )
                    activity.findViewById<TextView>(R.id.leadSourceNameTv).text =
                        activity.source!!.leadSourceName

                    // Unlike status and source, the Employee is built from employeeNo and
                    // employeeName without !! checks.
                    activity.employee =
                        Employee(
                            activity.lead!!.employeeNo,
                            activity.lead!!.employeeName,
                        )
                    activity.findViewById<TextView>(R.id.leadEmployeeNameTv).text =
                        activity.employee!!.employeeName
                    activity.findViewById<ImageView>(R.id.leadEmployeeArrowIv).visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.leadEmployeeLl).isEnabled = false

                    // The lead's company object is taken as it is; the !! on the next line throws
                    // if the lead has none.
                    activity.company = activity.lead!!.leadCompany
                    activity.findViewById<TextView>(R.id.leadCompanyNameTv).text =
                        activity.company!!.leadCompanyName

                    activity.findViewById<XEditText>(R.id.leadNameXet)
                        .setText(activity.lead!!.leadName)
                    activity.findViewById<XEditText>(R.id.leadTitleXet)
                        .setText(activity.lead!!.title)

                    // defaultStatusId is overwritten from the lead's isMale value, so the gender
                    // label is worked out again from the new value.
                    activity.defaultStatusId = activity.lead!!.isMale!!
                    if (activity.defaultStatusId == "") {
                        activity.findViewById<TextView>(R.id.leadGenderTv).text =
                            activity.getString(R.string.male)
                    } else {
                        activity.findViewById<TextView>(R.id.leadGenderTv).text =
                            activity.getString(R.string.female)
                    }

                    // Numbers start with "+62" or carry the country code before the first space; others keep the picker's code
                    if (!activity.lead?.hp.isNullOrBlank()) {
                        // For a number starting with "+62", substring(3) removes those three
                        // characters, and "+62".toInt() parses to 62 for the country picker.
                        if (activity.lead?.hp!!.startsWith("+62")) {
                            activity.findViewById<XEditText>(R.id.leadPhoneNumberXet)
                                .setText(activity.lead?.hp?.substring(3))
                            activity.findViewById<CountryCodePicker>(R.id.phoneCpp)
                                .setCountryForPhoneCode("+62".toInt())
                        } else {
                            // The text after the first space is kept. For example, "44 7700" shows
                            // "7700" and the picker gets code 44. With no space, indexOf gives -1,
                            // so substring(0) keeps the whole number and the picker is not
                            // changed.
                            activity.findViewById<XEditText>(R.id.leadPhoneNumberXet)
                                .setText(activity.lead?.hp?.substring(activity.lead?.hp?.indexOf(' ')!!+1))
                            // The part before the space must be all digits (a leading "+" is
                            // accepted); anything else throws NumberFormatException.
                            if (activity.lead!!.hp!!.contains(' ')) activity.findViewById<CountryCodePicker>(R.id.phoneCpp)
                                .setCountryForPhoneCode(
                                    activity.lead!!.hp!!.substring(
                                        0,
                                        activity.lead!!.hp!!.indexOf(' ')
                                    ).toInt()
                                )
                        }
                    }

                    // The landline number follows the same rules as the mobile number above, but
                    // uses its own field and country picker.
                    if (!activity.lead?.phoneNumber.isNullOrBlank()) {
                        if (activity.lead?.phoneNumber!!.startsWith("+62")) {
                            activity.findViewById<XEditText>(R.id.leadTelephoneNumberXet)
                                .setText(activity.lead?.phoneNumber?.substring(3))
                            activity.findViewById<CountryCodePicker>(R.id.telephoneCpp)
                                .setCountryForPhoneCode("+62".toInt())
                        } else {
                            activity.findViewById<XEditText>(R.id.leadTelephoneNumberXet)
                                .setText(activity.lead?.phoneNumber?.substring(activity.lead?.phoneNumber?.indexOf(' ')!!+1))
                            if (activity.lead!!.phoneNumber!!.contains(' ')) activity.findViewById<CountryCodePicker>(R.id.telephoneCpp)
                                .setCountryForPhoneCode(
                                    activity.lead!!.phoneNumber!!.substring(
                                        0,
                                        activity.lead!!.phoneNumber!!.indexOf(' ')
                                    ).toInt()
                                )
                        }
                    }

                    // The remaining fields are filled directly from nullable lead values, with no
                    // conversion.
                    activity.findViewById<XEditText>(R.id.leadEmailXet)
                        .setText(activity.lead?.emailAddress)
                    activity.findViewById<XEditText>(R.id.leadAddressXet)
                        .setText(activity.lead?.address)
                    activity.findViewById<XEditText>(R.id.leadSalutationXet)
                        .setText(activity.lead?.salutation)
                    activity.findViewById<XEditText>(R.id.leadDegreeXet)
                        .setText(activity.lead?.degree)
                    activity.findViewById<XEditText>(R.id.leadFieldOfStudyXet)
                        .setText(activity.lead?.fieldOfStudy)
                    activity.findViewById<XEditText>(R.id.leadSchoolXet)
                        .setText(activity.lead?.school)
                    activity.findViewById<XEditText>(R.id.leadMaritalStatusXet)
                        .setText(activity.lead?.maritalStatus)
                    activity.findViewById<XEditText>(R.id.leadRelationshipXet)
                        .setText(activity.lead?.relationshipStatus)
                    activity.findViewById<XEditText>(R.id.leadPreferredLanguageXet)
                        .setText(activity.lead?.preferredLanguage)
                    activity.findViewById<XEditText>(R.id.leadCityXet)
                        .setText(activity.lead?.city)
                    activity.findViewById<XEditText>(R.id.leadStateXet)
                        .setText(activity.lead?.state)
                    activity.findViewById<XEditText>(R.id.leadCountryXet)
                        .setText(activity.lead?.country)
                    activity.findViewById<XEditText>(R.id.leadPostalCodeXet)
                        .setText(activity.lead?.postalCode)
                    activity.findViewById<XEditText>(R.id.leadFacebookXet)
                        .setText(activity.lead?.facebookAccount)
                    activity.findViewById<XEditText>(R.id.leadTwitterXet)
                        .setText(activity.lead?.twitterAccount)
                    activity.findViewById<XEditText>(R.id.leadInstagramXet)
                        .setText(activity.lead?.instagramAccount)
                    activity.findViewById<XEditText>(R.id.leadLinkedInXet)
                        .setText(activity.lead?.linkedInAccount)
                    activity.findViewById<XEditText>(R.id.leadWebsiteXet)
                        .setText(activity.lead?.websiteURL)
                    // This is called last, after every field is filled, so it sees the whole
                    // populated form.
                    activity.updateSaveButton()
                }
            }
        }
    }
}
