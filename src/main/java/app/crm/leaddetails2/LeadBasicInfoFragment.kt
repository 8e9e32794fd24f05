/*
 * Shows a lead's basic info. The lead arrives as a Gson JSON string in the "leadDetails" argument
 * and is parsed once the activity exists. Each contact field is shown when present, with "-"
 * otherwise. Only present fields get a LeadBasicInfoClickListener on their icon, so that listener
 * only sees taps for values that exist.
 */
package app.crm.leaddetails2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson

/**
 * A simple [Fragment] subclass.
 */
class LeadBasicInfoFragment : Fragment() {

    /**
     * Set in onActivityCreated; because it is lateinit, any read before that, including one from
     * the click listener, throws.
     */
    lateinit var leadDetails: Leads

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; all binding waits for onActivityCreated, when the view exists
        // and the arguments are read.
        return inflater.inflate(R.layout.fragment_lead_basic_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before any listener is attached below, since those listeners read leadDetails
        // on tap.
        leadDetails = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)
        requireView().findViewById<TextView>(R.id.leadPositionTv).text = leadDetails.title
        requireView().findViewById<TextView>(R.id.leadCompanyTv).text = leadDetails.leadCompany?.leadCompanyName
        requireView().findViewById<TextView>(R.id.leadSourceTv).text = leadDetails.leadSourceName
        requireView().findViewById<TextView>(R.id.leadOwnerTv).text = leadDetails.employeeName

        // The details link is always clickable, unlike the icons below, which depend on their
        // field being non-blank.
        requireView().findViewById<TextView>(R.id.leadBasicInfoViewDetailsTv).setOnClickListener(LeadBasicInfoClickListener(this))

        // isNullOrBlank treats null, "" and whitespace alike, so for example hp = " " shows "-"
        // and leaves both phone icons without a listener.
        if (!leadDetails.hp.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadPhoneTv).text = leadDetails.hp
            requireView().findViewById<ImageView>(R.id.leadPhoneCallIv).setOnClickListener(
                LeadBasicInfoClickListener(this)
            )
            requireView().findViewById<ImageView>(R.id.leadPhoneMessageIv).setOnClickListener(
                LeadBasicInfoClickListener(this)
            )
        }
        else {
            requireView().findViewById<TextView>(R.id.leadPhoneTv).text = "-"
        }

        // The safe call makes a missing leadCompany count as blank, so the office phone then shows
        // "-".
        if (!leadDetails.leadCompany?.phoneNumber.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadOfficePhoneTv).text = leadDetails.leadCompany?.phoneNumber
            requireView().findViewById<ImageView>(R.id.leadOfficePhoneCallIv).setOnClickListener(
                LeadBasicInfoClickListener(this)
            )
        }
        else {
            requireView().findViewById<TextView>(R.id.leadOfficePhoneTv).text = "-"
        }

        if (!leadDetails.emailAddress.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadEmailTv).text = leadDetails.emailAddress
            requireView().findViewById<ImageView>(R.id.leadEmailIv).setOnClickListener(
                LeadBasicInfoClickListener(this)
            )
        }
        else {
            requireView().findViewById<TextView>(R.id.leadEmailTv).text = "-"
        }

        // The icon's listener is attached based on the street address alone, but the handler reads
        // latitude and longitude, so an address without coordinates yields the location_not_set
        // toast.
        if (!leadDetails.leadCompany?.streetAddress.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.leadOfficeAddressTv).text = leadDetails.leadCompany?.streetAddress
            requireView().findViewById<ImageView>(R.id.leadOfficeAddressIv).setOnClickListener(
                LeadBasicInfoClickListener(this)
            )
        }
        else {
            requireView().findViewById<TextView>(R.id.leadOfficeAddressTv).text = "-"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
