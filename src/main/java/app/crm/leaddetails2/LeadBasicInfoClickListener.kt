/*
 * Handles taps on a lead's basic-info screen, choosing an action by the tapped view's id and
 * reading the lead from the owning fragment's leadDetails. The phone, SMS and mail buttons hand
 * off to other apps through intents. The address button opens a location view or shows a toast,
 * and the details link opens LeadInfoActivity with the lead as JSON. Taps must come after the
 * fragment has set leadDetails, since every branch reads it.
 */
package app.crm.leaddetails2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.google.gson.Gson

class LeadBasicInfoClickListener (private val fragment: LeadBasicInfoFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        when(view.id) {
            R.id.leadPhoneCallIv -> {
                val uri = Uri.fromParts("", fragment.leadDetails.hp, null)
                val intent = Intent(Intent.ACTION_DIAL, uri)
                fragment.startActivity(intent)
            }

            R.id.leadPhoneMessageIv -> {
                val uri = Uri.fromParts("sms", fragment.leadDetails.hp, null)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment.startActivity(intent)
            }

            R.id.leadOfficePhoneCallIv -> {
                val uri = Uri.fromParts("", fragment.leadDetails.leadCompany?.phoneNumber, null)
                val intent = Intent(Intent.ACTION_DIAL, uri)
                fragment.startActivity(intent)
            }

            R.id.leadEmailIv -> {
                // ACTION_SEND with EXTRA_EMAIL as a one-element array pre-fills the recipient, and
                // the chooser lets the user pick the mail app.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/html"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.leadDetails.emailAddress))
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.send_mail)))
            }

            R.id.leadOfficeAddressIv -> {
                val lat = fragment.leadDetails.leadCompany?.latitude
                val lng = fragment.leadDetails.leadCompany?.longitude

                // Both coordinates are needed; when either one is missing, the user gets the
                // location_not_set toast instead of a map.
                if (lat != null && lng != null) {
                    val uri = Uri.parse("$lat,$lng" + "$lat,$lng")
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    try {
                        fragment.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }
                else {
                    Toast.makeText(fragment.requireActivity(), R.string.location_not_set, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.leadBasicInfoViewDetailsTv -> {
                val intent = Intent(fragment.requireActivity(), LeadInfoActivity::class.java)
                // The lead travels as a Gson JSON string under the "leadDetails" key.
                intent.putExtra("leadDetails", Gson().toJson(fragment.leadDetails))
                fragment.startActivity(intent)
            }
        }
    }

}
