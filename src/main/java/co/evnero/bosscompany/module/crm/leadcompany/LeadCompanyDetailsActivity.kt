/*
 * Shows one lead company that arrives as JSON in the intent. onCreate parses it, reads the
 * "fromLead" flag, works out a lead permission from the repository's home data, and sets up the
 * toolbar and the embedded map. It then registers two observers on the view model's LiveData,
 * shows the loading overlay and requests the details for the company's leadCompanyNo.
 * updateLeadThumbnails draws up to three coloured lead chips plus a count label from the parsed
 * company's leads. The lifecycle overrides pass each event on to the map view.
 */
package co.evnero.bosscompany.module.crm.leadcompany

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.crm.leadcompany.details.CompanyDetailsObserver
import app.crm.leadcompany.details.CompanyViewModel
import app.crm.leadcompany.details.LeadCompanyDetailsObserver
import app.ui.model.RolePermission
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_company_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadCompanyDetailsActivity : BaseActivity() {

    /**
     * Set in onCreate from the intent; updateLeadThumbnails reads it, so it must not run before
     * onCreate.
     */
    lateinit var leadCompany: LeadCompany
    var fromLead: Boolean = false

    val viewModel: CompanyViewModel by viewModel()
    lateinit var roleLeadPermission: RolePermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_company_details)

        // The "leadCompany" extra is expected to hold a LeadCompany serialized by Gson.
        leadCompany = Gson().fromJson(intent!!.getStringExtra("leadCompany"), LeadCompany::class.java)
        fromLead = intent.getBooleanExtra("fromLead", false)
        // A null anywhere in this chain leaves modules null, which falls through to the
        // full-access branch below.
        val companyRoleModules = viewModel.repository.homeData?.roleData?.companyRoleModules
        val modules = companyRoleModules?.firstOrNull { it.moduleID == "" }
        // Full access when no matching role module is found
        roleLeadPermission = if (modules != null) {
            RolePermission(modules.insert == "", modules.view == "", modules.update == "", modules.delete == "")
        } else {
            RolePermission(true, true, true, true)
        }
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.company)
            setDisplayHomeAsUpEnabled(true)
        }

        // The map view needs its own lifecycle calls and is given the activity's saved state here.
        leadCoordinateMap.onCreate(savedInstanceState)
        leadCoordinateMap.onResume()

        // The observers are registered before the request below, so they are in place when the
        // repository delivers company details.
        viewModel.leadCompanyDetailsLazy.value.observe(this, LeadCompanyDetailsObserver(this))
        viewModel.companyDetailsLazy.value.observe(this, CompanyDetailsObserver(this))
        makeVisible(loadingRl)
        viewModel.repository.loadLeadCompanyDetails(leadCompany.leadCompanyNo)
    }

    /**
     * Finishes this activity, then still returns super's result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    @SuppressLint("")
    fun updateLeadThumbnails() {
        // All four views are hidden first, so a second call with a shorter list leaves no stale
        // chips behind.
        leadThumbnailCv1.isVisible = false
        leadThumbnailCv2.isVisible = false
        leadThumbnailCv3.isVisible = false
        leadThumbnailMoreTv.isVisible = false

        // A null or empty list shows only the count label with a zero and the singular unit.
        if (leadCompany.leads.isNullOrEmpty()) {
            leadThumbnailMoreTv.isVisible = true
            leadThumbnailMoreTv.text = "0 " + getString(R.string.unit_lead)
        } else {
            leadThumbnailCv1.isVisible = true
            // parseColor throws IllegalArgumentException when hexColor is not a colour string it
            // recognizes.
            leadThumbnailColorCv1.setCardBackgroundColor(Color.parseColor(leadCompany.leads!![0].hexColor))
            if (leadCompany.leads!!.size > 1) {
                leadThumbnailCv2.visibility = View.VISIBLE
                leadThumbnailColorCv2.setCardBackgroundColor(Color.parseColor(leadCompany.leads!![1].hexColor))
            }
            if (leadCompany.leads!!.size > 2) {
                leadThumbnailCv3.visibility = View.VISIBLE
                leadThumbnailColorCv3.setCardBackgroundColor(Color.parseColor(leadCompany.leads!![2].hexColor))
            }
            // The extra count is the list size minus 3. For example, 5 leads show three chips and
            // "+ 2 " with unit_leads, and 4 leads show "+ 1 " with unit_lead.
            if (leadCompany.leads!!.size > 3) {
                leadThumbnailMoreTv.visibility = View.VISIBLE
                leadThumbnailMoreTv.text = "+ ${leadCompany.leads!!.size - 3} " +
                    if ((leadCompany.leads!!.size - 3).toLong() > 1) {
                        getString(R.string.unit_leads)
                    } else {
                        getString(R.string.unit_lead)
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map is destroyed after super.onDestroy has run.
        leadCoordinateMap.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        leadCoordinateMap.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        leadCoordinateMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        leadCoordinateMap.onResume()
    }

}
