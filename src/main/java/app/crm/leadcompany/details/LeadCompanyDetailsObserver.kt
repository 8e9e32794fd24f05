/*
 * Shows a loaded lead company on the screen of a LeadCompanyDetailsActivity, which the observer
 * reads from and writes to directly. LeadCompanyDetailsObserver gets Resource emissions. When an
 * emission carries an error message, it shows a dialog. Otherwise it stores the first list element
 * as activity.leadCompany, sets the edit and delete buttons from fromLead and the role
 * permissions, and attaches click listeners. It then hides every detail row and fills in the ones
 * whose field has text, so each emission rebuilds the detail section. When coordinates are
 * present, it also starts loading the map in the background through CompanyMapReadyCallback.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import app.network.api.makeVisible
import app.network.api.setGone
import unnamed.LeadCompanyLinkClickListener
import app.util.UiHelpers
import app.util.UiHelpers.getLeadCompanyView

/**
 * Although T is left open, the success branch casts data to List<*> and its first element to
 * LeadCompany, so whoever subscribes this observer must emit a list of LeadCompany objects. The
 * observer also relies on the activity's layout containing every view id it looks up, and on the
 * activity exposing leadCompany, fromLead and roleLeadPermission.
 */
class LeadCompanyDetailsObserver<T>(val activity: LeadCompanyDetailsActivity) : Observer<Resource<T>> {

    /**
     * The loader is hidden before anything else, so it disappears on every emission, whether the
     * result is an error, data or null. A null response does nothing beyond hiding the loader. An
     * error message takes priority over any data in the same Resource, and in that case the
     * screen's views are left exactly as they were.
     */
    override fun onChanged(response: Resource<T>?) {
        val companyLoader = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        companyLoader.setGone()
        response?.let {
            if (it.errorMessage != null) {
                val context: Context = activity
                val message = it.errorMessage!!
                // The dialog can be cancelled by tapping outside it or pressing back. The Close
                // button has no listener, so pressing it only dismisses the dialog, and no retry
                // or navigation follows.
                AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(context.getString(R.string.close), null)
                        .create()
                        .show()
            } else {

                companyLoader.setGone()

                // Only element 0 is used. An empty list throws IndexOutOfBoundsException. Data
                // that is null or not a List fails the cast and throws before any view is touched.
                // The company must be stored on the activity first, because every later step reads
                // activity.leadCompany rather than a local value.
                activity.leadCompany = (it.data as List<*>)[0] as LeadCompany

                // The edit and delete buttons are only ever set to GONE here and never back to
                // VISIBLE. Once a button is hidden by fromLead or by a missing permission, it
                // stays hidden for later emissions too.
                if (activity.fromLead) {
                    activity.findViewById<Button>(R.id.editLeadCompanyBt).visibility = View.GONE
                    activity.findViewById<Button>(R.id.deleteLeadCompanyBt).visibility = View.GONE
                }

                if (!activity.roleLeadPermission.canEdit) {
                    activity.findViewById<Button>(R.id.editLeadCompanyBt).visibility = View.GONE
                }


                if (!activity.roleLeadPermission.canDelete) {
                    activity.findViewById<Button>(R.id.deleteLeadCompanyBt).visibility = View.GONE
                }


                activity.findViewById<TextView>(R.id.companyNameTv).text = activity.leadCompany.leadCompanyName
                // The label pairs the lead count with a singular or plural unit. For example, 3
                // leads gives "3 " followed by unit_leads, while 1 lead, or 0 leads, gives the
                // count followed by unit_lead.
                activity.findViewById<TextView>(R.id.leadCompanyCountTv).text = StringBuilder()
                        .append(activity.leadCompany.leads?.size)
                        .append(" ")
                        .append(if ((activity.leadCompany.leads?.size ?: 0) > 1) activity.getString(R.string.unit_leads) else activity.getString(R.string.unit_lead))
                        .toString()

                // Listeners are attached even when the buttons were hidden above, so the
                // permission and fromLead checks depend only on visibility.
                activity.findViewById<Button>(R.id.editLeadCompanyBt).setOnClickListener(LeadCompanyLinkClickListener(2, activity))

                activity.findViewById<Button>(R.id.deleteLeadCompanyBt).setOnClickListener(
                        DeleteCompanyClickListener(activity = activity)
                )

                // This call comes after activity.leadCompany has been replaced, so it runs against
                // the company from this emission.
                activity.updateLeadThumbnails()

                // A company whose leads list is null or empty gets a disabled row, so taps on it
                // have no effect. This also covers a listener left over from an earlier emission
                // that had leads. When leads exist, the row is enabled again and gets a fresh
                // CompanyLeadsClickListener.
                if (activity.leadCompany.leads.isNullOrEmpty()) {
                    activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).isEnabled = false
                } else {
                    activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).isEnabled = true
                    activity.findViewById<RelativeLayout>(R.id.leadCompanyLeadRl).setOnClickListener(CompanyLeadsClickListener(activity))
                }

                activity.findViewById<TextView>(R.id.leadCompanyNameTv).text = activity.leadCompany.leadCompanyName

                // Only the extra company details (industry onwards) decide whether the "other info" header is shown
                var empty: Boolean = true

                // Every row and the other-info header are reset to GONE before any field is
                // checked. If a second emission has fewer filled fields, rows from the previous
                // company do not stay on screen. The header is included in the reset so that it
                // can reappear only through the check at the end.
                listOf<View>(
                        activity.findViewById<RelativeLayout>(R.id.leadPhoneNumberRl),
                        activity.findViewById<RelativeLayout>(R.id.leadFaxRl),
                        activity.findViewById<RelativeLayout>(R.id.leadEmailRl),
                        activity.findViewById<RelativeLayout>(R.id.leadAddressRl),
                        activity.findViewById<RelativeLayout>(R.id.leadCoordinateRl),
                        activity.findViewById<TextView>(R.id.otherInfoTv),
                        activity.findViewById<RelativeLayout>(R.id.leadIndustryRl),
                        activity.findViewById<RelativeLayout>(R.id.leadDomainNameRl),
                        activity.findViewById<RelativeLayout>(R.id.leadNumberOfEmployeeRl),
                        activity.findViewById<RelativeLayout>(R.id.leadYearFoundedRl),
                        activity.findViewById<RelativeLayout>(R.id.leadAnnualRevenueRl),
                        activity.findViewById<RelativeLayout>(R.id.leadPublicCompanyRl),
                        activity.findViewById<RelativeLayout>(R.id.leadCityRl),
                        activity.findViewById<RelativeLayout>(R.id.leadStateRl),
                        activity.findViewById<RelativeLayout>(R.id.leadCountryRl),
                        activity.findViewById<RelativeLayout>(R.id.leadPostalCodeRl),
                        activity.findViewById<RelativeLayout>(R.id.leadAboutCompanyRl),
                        activity.findViewById<RelativeLayout>(R.id.leadFacebookRl),
                        activity.findViewById<RelativeLayout>(R.id.leadTwitterRl),
                        activity.findViewById<RelativeLayout>(R.id.leadInstagramRl),
                        activity.findViewById<RelativeLayout>(R.id.leadLinkedInRl),
                        activity.findViewById<RelativeLayout>(R.id.leadWebsiteRl)
                ).forEach { it.visibility = View.GONE }


                // Each block below follows the same rule. A field that is null or contains only
                // whitespace leaves its row in the GONE state set above. Otherwise the row's
                // TextView, fetched through getLeadCompanyView, receives the field's text. The
                // cast to TextView throws if the returned view is of another type.
                activity.leadCompany?.phoneNumber?.let {
                    if (it.isNotBlank()) {
                        val leadNumberRl = activity.findViewById<RelativeLayout>(R.id.leadPhoneNumberRl)
                        val leadNumberTv = getLeadCompanyView(leadNumberRl, "leadPhoneNumberRl", leadNumberRl, activity, R.id.leadPhoneNumberTv) as TextView
                        leadNumberTv.text = activity.leadCompany.phoneNumber
                        // This call only gets the icon view and a fixed number. What the number
                        // selects is decided inside UiHelpers.setClickListenerForId.
                        UiHelpers.setClickListenerForId(3, activity, activity.findViewById<ImageView>(R.id.leadPhoneNumberIv))
                    }
                }


                activity.leadCompany.fax?.let {
                    if (it.isNotBlank()) {
                        val leadFaxRl = activity.findViewById<RelativeLayout>(R.id.leadFaxRl)
                        val leadFaxTv = getLeadCompanyView(leadFaxRl, "", leadFaxRl, activity, R.id.leadFaxTv) as TextView
                        leadFaxTv.text = activity.leadCompany.fax
                    }
                }


                activity.leadCompany?.email?.let {
                    if (it.isNotBlank()) {
                        val leadEmailRl = activity.findViewById<RelativeLayout>(R.id.leadEmailRl)
                        val leadEmailTv = getLeadCompanyView(leadEmailRl, "leadEmailRl", leadEmailRl, activity, R.id.leadEmailTv) as TextView
                        leadEmailTv.text = activity.leadCompany.email
                        UiHelpers.setClickListenerForId(4, activity, activity.findViewById<ImageView>(R.id.leadEmailIv))
                    }
                }

                // Phone, fax, email, address and coordinates never change the empty flag, so they
                // can appear while the other-info header stays hidden.
                activity.leadCompany?.streetAddress?.let {
                    if (it.isNotBlank()) {
                        val leadAddressRl = activity.findViewById<RelativeLayout>(R.id.leadAddressRl)
                        val leadAddressTv = getLeadCompanyView(leadAddressRl, "leadAddressRl", leadAddressRl, activity, R.id.leadAddressTv) as TextView
                        leadAddressTv.text = activity.leadCompany.streetAddress
                    }
                }

                // The map row is shown only when latitude and longitude are both non-null and
                // non-blank. If only one of them is set, the row stays GONE and no map is
                // requested.
                if (!activity.leadCompany?.latitude.isNullOrBlank() && !activity.leadCompany?.longitude.isNullOrBlank()) {
                    activity.findViewById<RelativeLayout>(R.id.leadCoordinateRl).makeVisible()
                    // A failure to initialize Maps is caught and printed, so the rest of the
                    // details still get filled. The map request below still runs afterwards.
                    try {
                        MapsInitializer.initialize(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val mapView = activity.findViewById<MapView>(R.id.leadCoordinateMap)
                    // getMapAsync returns at once. CompanyMapReadyCallback receives the map later,
                    // once it is ready, so any drawing it does happens after this method has
                    // finished.
                    mapView.getMapAsync(CompanyMapReadyCallback(activity))
                }

                // From here on, each field that is shown also sets empty to false. That flag is
                // the only thing that decides whether otherInfoTv is shown at the end.
                activity.leadCompany?.industry?.let {
                    if (it.isNotBlank()) {
                        val leadIndustryRl = activity.findViewById<RelativeLayout>(R.id.leadIndustryRl)
                        val leadIndustryTv = getLeadCompanyView(leadIndustryRl, "leadIndustryRl", leadIndustryRl,
                                activity, R.id.leadIndustryTv) as TextView
                        leadIndustryTv.text = activity.leadCompany.industry
                        empty = false
                    }
                }

                activity.leadCompany?.companyDomainName?.let {
                    if (it.isNotBlank()) {
                        val leadDomainRl = activity.findViewById<RelativeLayout>(R.id.leadDomainNameRl)
                        val leadDomainTv = getLeadCompanyView(leadDomainRl, "leadDomainNameRl", leadDomainRl,
                                activity, R.id.leadDomainNameTv) as TextView
                        leadDomainTv.text = activity.leadCompany.companyDomainName
                        empty = false
                    }
                }

                activity.leadCompany?.numberOfEmployees?.let {
                    if (it.isNotBlank()) {
                        val leadNumberOfEmployeeRl = activity.findViewById<RelativeLayout>(R.id.leadNumberOfEmployeeRl)
                        val leadNumberOfEmployeeTv = getLeadCompanyView(leadNumberOfEmployeeRl, "leadNumberOfEmployeeRl", leadNumberOfEmployeeRl,
                                activity, R.id.leadNumberOfEmployeeTv) as TextView
                        leadNumberOfEmployeeTv.text = activity.leadCompany.numberOfEmployees
                        empty = false
                    }
                }

                activity.leadCompany?.yearFounded?.let {
                    if (it.isNotBlank()) {
                        val leadYearFoundedRl = activity.findViewById<RelativeLayout>(R.id.leadYearFoundedRl)
                        val leadYearFoundedTv = getLeadCompanyView(leadYearFoundedRl, "leadYearFoundedRl", leadYearFoundedRl,
                                activity, R.id.leadYearFoundedTv) as TextView
                        leadYearFoundedTv.text = activity.leadCompany.yearFounded
                        empty = false
                    }
                }

                activity.leadCompany?.annualRevenue?.let {
                    if (it.isNotBlank()) {
                        val leadAnnualRevenueRl = activity.findViewById<RelativeLayout>(R.id.leadAnnualRevenueRl)
                        val leadAnnualRevenueTv = getLeadCompanyView(leadAnnualRevenueRl, "leadAnnualRevenueRl", leadAnnualRevenueRl,
                                activity, R.id.leadAnnualRevenueTv) as TextView
                        leadAnnualRevenueTv.text = activity.leadCompany.annualRevenue
                        empty = false
                    }
                }

                activity.leadCompany?.isPublic?.let {
                    if (it.isNotBlank()) {
                        if (activity.leadCompany.isPublic == "") {
                            val leadPublicCompanyRl = activity.findViewById<RelativeLayout>(R.id.leadPublicCompanyRl)
                            val leadPublicCompanyTv = getLeadCompanyView(leadPublicCompanyRl, "leadPublicCompanyRl", leadPublicCompanyRl,
                                    activity, R.id.leadPublicCompanyTv) as TextView
                            leadPublicCompanyTv.text = activity.getString(R.string.public_listed_company)
                            empty = false
                        }
                    }
                }

                activity.leadCompany?.city?.let {
                    if (it.isNotBlank()) {
                        val leadCityRl = activity.findViewById<RelativeLayout>(R.id.leadCityRl)
                        val leadCityTv = getLeadCompanyView(leadCityRl, "leadCityRl", leadCityRl,
                                activity, R.id.leadCityTv) as TextView
                        leadCityTv.text = activity.leadCompany.city
                        empty = false
                    }
                }

                activity.leadCompany?.state?.let {
                    if (it.isNotBlank()) {
                        val leadStateRl = activity.findViewById<RelativeLayout>(R.id.leadStateRl)
                        val leadStateTv = getLeadCompanyView(leadStateRl, "leadStateRl", leadStateRl,
                                activity, R.id.leadStateTv) as TextView
                        leadStateTv.text = activity.leadCompany.state
                        empty = false
                    }
                }

                activity.leadCompany?.country?.let {
                    if (it.isNotBlank()) {
                        val leadCountryRl = activity.findViewById<RelativeLayout>(R.id.leadCountryRl)
                        val leadCountryTv = getLeadCompanyView(leadCountryRl, "leadCountryRl", leadCountryRl,
                                activity, R.id.leadCountryTv) as TextView
                        leadCountryTv.text = activity.leadCompany.country
                        empty = false
                    }
                }

                activity.leadCompany?.postalCode?.let {
                    if (it.isNotBlank()) {
                        val leadPostalCodeRl = activity.findViewById<RelativeLayout>(R.id.leadPostalCodeRl)
                        val leadPostalCodeTv = getLeadCompanyView(leadPostalCodeRl, "leadPostalCodeRl", leadPostalCodeRl,
                                activity, R.id.leadPostalCodeTv) as TextView
                        leadPostalCodeTv.text = activity.leadCompany.postalCode
                        empty = false
                    }
                }

                activity.leadCompany?.aboutUs?.let {
                    if (it.isNotBlank()) {
                        val leadAboutUsRl = activity.findViewById<RelativeLayout>(R.id.leadAboutCompanyRl)
                        val leadAboutUsTv = getLeadCompanyView(leadAboutUsRl, "leadAboutCompanyRl", leadAboutUsRl,
                                activity, R.id.leadAboutCompanyTv) as TextView
                        leadAboutUsTv.text = activity.leadCompany.aboutUs
                        empty = false
                    }
                }

                // The social account rows and the website row each also get an icon click handler
                // through UiHelpers.setClickListenerForId, each with its own fixed number. The
                // text rows above this one get no handler.
                activity.leadCompany?.facebookAccount?.let {
                    if (it.isNotBlank()) {
                        val leadFacebookRl = activity.findViewById<RelativeLayout>(R.id.leadFacebookRl)
                        val leadFacebookTv = getLeadCompanyView(leadFacebookRl, "leadFacebookRl", leadFacebookRl,
                                activity, R.id.leadFacebookTv) as TextView
                        leadFacebookTv.text = activity.leadCompany.facebookAccount
                        UiHelpers.setClickListenerForId(5, activity, activity.findViewById<ImageView>(R.id.leadFacebookIv))
                        empty = false
                    }
                }

                activity.leadCompany?.twitterAccount?.let {
                    if (it.isNotBlank()) {
                        val leadTwitterRl = activity.findViewById<RelativeLayout>(R.id.leadTwitterRl)
                        val leadTwitterTv = getLeadCompanyView(leadTwitterRl, "leadTwitterRl", leadTwitterRl,
                                activity, R.id.leadTwitterTv) as TextView
                        leadTwitterTv.text = activity.leadCompany.twitterAccount
                        UiHelpers.setClickListenerForId(6, activity, activity.findViewById<ImageView>(R.id.leadTwitterIv))
                        empty = false
                    }
                }

                activity.leadCompany?.instagramAccount?.let {
                    if (it.isNotBlank()) {
                        val leadInstagramRl = activity.findViewById<RelativeLayout>(R.id.leadInstagramRl)
                        val leadInstagramTv = getLeadCompanyView(leadInstagramRl, "leadInstagramRl", leadInstagramRl,
                                activity, R.id.leadInstagramTv) as TextView
                        leadInstagramTv.text = activity.leadCompany.instagramAccount
                        UiHelpers.setClickListenerForId(7, activity, activity.findViewById<ImageView>(R.id.leadInstagramIv))
                        empty = false
                    }
                }

                activity.leadCompany?.linkedInAccount?.let {
                    if (it.isNotBlank()) {
                        val leadLinkedInRl = activity.findViewById<RelativeLayout>(R.id.leadLinkedInRl)
                        val leadLinkedInTv = getLeadCompanyView(leadLinkedInRl, "leadLinkedInRl", leadLinkedInRl,
                                activity, R.id.leadLinkedInTv) as TextView
                        leadLinkedInTv.text = activity.leadCompany.linkedInAccount
                        UiHelpers.setClickListenerForId(0, activity, activity.findViewById<ImageView>(R.id.leadLinkedInIv))
                        empty = false
                    }
                }

                activity.leadCompany?.websiteUrl?.let {
                    if (it.isNotBlank()) {
                        val leadWebsiteRl = activity.findViewById<RelativeLayout>(R.id.leadWebsiteRl)
                        val leadWebsiteRlTv = getLeadCompanyView(leadWebsiteRl, "leadWebsiteRl", leadWebsiteRl,
                                activity, R.id.leadWebsiteTv) as TextView
                        leadWebsiteRlTv.text = activity.leadCompany.websiteUrl
                        UiHelpers.setClickListenerForId(1, activity, activity.findViewById<ImageView>(R.id.leadWebsiteIv))
                        empty = false
                    }
                }

                // For example, a company with only a phone number and an email leaves empty as
                // true, so the header stays GONE. Adding a non-blank city sets empty to false, and
                // the header is shown above the city row.
                if (!empty) {
                    activity.findViewById<TextView>(R.id.otherInfoTv).makeVisible()
                }
            }
        }
    }
}
