/*
 * Creates a new lead company, or edits one passed in as JSON, by filling the form from the stored
 * record and tracking an optional map location and a chosen industry. onCreate sets the title,
 * registers observers on the view model's company and industry data, and attaches the name watcher
 * and five click listeners told apart by the codes 0 to 4. In edit mode it then fills the fields.
 * Picking a location goes through a fine-location permission check before MapLeadCompanyActivity
 * starts. onActivityResult writes back either the location (request 1) or the industry (request
 * 2).
 */
package co.evnero.bosscompany.module.crm.leadcompany.manage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import app.crm.leadcompany.picker.LeadCompanyNameWatcher
import app.crm.leadcompany.picker.LeadCompanyViewModel
import kotlinx.android.synthetic.main.activity_manage_lead_company.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LeadCompanyResponseObserver
import unnamed.ManageLeadCompanyClickListener

class ManageLeadCompanyActivity : BaseActivity() {

    val TAG = ManageLeadCompanyActivity::class.java.simpleName
    val viewModel: LeadCompanyViewModel by viewModel()

    val gson = Gson()
    /**
     * Null means no coordinate. updateLocationButtons must run after every change so the pin and
     * remove controls match this value.
     */
    var location: LatLng? = null
    var leadCompany: LeadCompany? = null
    /**
     * Holds the industry text shown in leadIndustryTv. It comes from the edited record or from the
     * industry result.
     */
    var industry: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_lead_company)
        setSupportActionBar(toolbarSaveTb as Toolbar)
        supportActionBar!!.title = getString(R.string.new_company)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The presence of this extra alone switches the screen into edit mode and replaces the
        // title set just above.
        if (intent != null && intent.getStringExtra("leadCompany") != null) {
            leadCompany = Gson().fromJson(
                intent.getStringExtra("leadCompany"), LeadCompany::class.java
            )
            supportActionBar!!.title = getString(R.string.edit_company)
        }

        // Both streams use the same observer class, created with 0 for companies and 1 for
        // industries and given this activity.
        viewModel.companiesLazy.value.observe(
            this,
            LeadCompanyResponseObserver(0, this)
        )
        viewModel.industriesLazy.value.observe(
            this,
            LeadCompanyResponseObserver(1, this)
        )
        leadCompanyNameXet.addTextChangedListener(
            LeadCompanyNameWatcher(this)
        )
        leadIndustryTv.setOnClickListener(ManageLeadCompanyClickListener(0, this))
        leadDropPinBt.setOnClickListener(ManageLeadCompanyClickListener(1, this))
        leadEditLocationBt.setOnClickListener(ManageLeadCompanyClickListener(2, this))
        leadDeleteLocationBt.setOnClickListener(ManageLeadCompanyClickListener(3, this))
        // Called before edit data is loaded, so a new company starts with the drop-pin button
        // shown and the remove controls hidden. Edit mode calls it again once a location is
        // restored.
        updateLocationButtons()
        toolbarSaveBt.setOnClickListener(ManageLeadCompanyClickListener(4, this))

        //  Check if data is edit
        if (leadCompany != null) {
            Logger.d("$TAG handlerEdit() data ${gson.toJson(leadCompany)}")
            // Handler edit
            leadCompanyNameXet.setText(leadCompany?.leadCompanyName)
            industry = leadCompany?.industry
            leadIndustryTv.text = industry
            if (leadCompany?.phoneNumber != null) {
                val phone = leadCompany?.phoneNumber.orEmpty()
                if (phone.isNotBlank()) {
                    // Numbers with the +62 prefix lose those three characters, and the picker is
                    // set to 62. Other numbers are split at the first space: "65 81234567" shows
                    // "81234567" and sets code 65. Without a space, indexOf gives -1, so the whole
                    // number is shown and the picker is left as it is.
                    if (phone.startsWith("+62")) {
                        leadPhoneNumberXet.setText(phone.substring(3))
                        phoneCpp.setCountryForPhoneCode(Integer.parseInt("+62"))
                    } else {
                        leadPhoneNumberXet.setText(phone.substring(phone.indexOf(' ') + 1))
                        if (phone.contains(' ')) phoneCpp.setCountryForPhoneCode(
                            Integer.parseInt(
                                phone.substring(0, phone.indexOf(' '))
                            )
                        )
                    }
                }
            }

            if (leadCompany?.fax != null) {
                val fax = leadCompany?.fax.orEmpty()
                if (fax.isNotBlank()) {
                    // Same split as the phone number, applied to the fax field and its picker.
                    if (fax.startsWith("+62")) {
                        leadFaxXet.setText(fax.substring(3))
                        faxCpp.setCountryForPhoneCode(Integer.parseInt("+62"))
                    } else {
                        leadFaxXet.setText(fax.substring(fax.indexOf(' ') + 1))
                        if (fax.contains(' ')) faxCpp.setCountryForPhoneCode(
                            Integer.parseInt(
                                fax.substring(0, fax.indexOf(' '))
                            )
                        )
                    }
                }
            }

            leadEmailXet.setText(leadCompany?.email)
            leadAddressXet.setText(leadCompany?.streetAddress)
            // A location is restored only when both coordinates are present. If either is missing,
            // location stays null.
            if (leadCompany?.latitude != null && leadCompany?.longitude != null) {
                location = LatLng(
                    leadCompany?.latitude!!.toDouble(),
                    leadCompany?.longitude!!.toDouble()
                )
                updateLocationButtons()
            }
            leadDomainNameXet.setText(leadCompany?.companyDomainName)
            leadNumberOfEmployeeXet.setText(leadCompany?.numberOfEmployees)
            leadYearFoundedXet.setText(leadCompany?.yearFounded)
            leadAnnualRevenueXet.setText(leadCompany?.annualRevenue)
            leadPublicCompanyCheckBox.isChecked =
                leadCompany?.isPublic == ""
            leadCityXet.setText(leadCompany?.city)
            leadStateXet.setText(leadCompany?.state)
            leadCountryXet.setText(leadCompany?.country)
            leadPostalCodeXet.setText(leadCompany?.postalCode)
            leadAboutCompanyXet.setText(leadCompany?.aboutUs)
            leadFacebookXet.setText(leadCompany?.facebookAccount)
            leadTwitterXet.setText(leadCompany?.twitterAccount)
            leadInstagramXet.setText(leadCompany?.instagramAccount)
            leadLinkedInXet.setText(leadCompany?.linkedInAccount)
            leadWebsiteXet.setText(leadCompany?.websiteUrl)
        }
    }

    /**
     * Open location picker
     */
    fun openLocationPicker() {
        // With permission granted the map opens at once. Otherwise permission is requested with
        // code 2, and onRequestPermissionsResult calls this method again when it is granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mapLeadCompanyActivity()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        }
    }

    private fun mapLeadCompanyActivity() {
        val intent = Intent(this, MapLeadCompanyActivity::class.java)
        // The current pin is sent as LatLng JSON under latLng, the same key and format that
        // onActivityResult reads back for request 1.
        if (location != null) {
            intent.putExtra("latLng", Gson().toJson(location))
        }
        startActivityForResult(intent, 1)
    }

    fun updateLocationButtons() {
        if (location == null) {
            leadDropPinBt.visibility = View.VISIBLE
            leadRemoveCoordinateLl.visibility = View.GONE
        } else {
            leadDropPinBt.visibility = View.GONE
            leadRemoveCoordinateLl.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, so location and industry keep their previous
        // values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                location =
                    Gson().fromJson(data?.getStringExtra("latLng"), LatLng::class.java)
                updateLocationButtons()
            } else if (requestCode == 2) {
                industry = data?.getStringExtra("selectedIndustry")
                leadIndustryTv.text = industry
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 2 here belongs to the permission request and is handled apart from request code 2
        // in onActivityResult. A denial or an empty result array shows a closable dialog instead
        // of opening the map.
        if (requestCode == 2) {
            if (grantResults.isNotEmpty()
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) {
                openLocationPicker()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(getText(R.string.access_denied))
                    .setMessage(getText(R.string.device_location_required_map))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.close), null)
                    .create()
                    .show()
            }
        }
    }

    /**
     * The activity is finished before the default up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
