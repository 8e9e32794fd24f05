package co.evnero.bosscompany.module.crm.leaddetails.basicinfo

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.crm.leaddetails2.LeadFormViewModel
import app.crm.leaddetails2.LeadListObserver
import app.crm.leaddetails2.LeadSaveObserver
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.showConfirmDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.base.BaseActivity
//STAGE import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadInfoActivity : BaseActivity() {
    lateinit var leadDetails: Leads

    var fromCompany = false
    lateinit var rolePermission: RolePermission
    val viewModel: LeadFormViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_info)

        val gson = Gson()
        leadDetails =
            gson.fromJson(intent!!.getStringExtra("leadDetails"), Leads::class.java)
        fromCompany = intent.getBooleanExtra("fromCompany", false)

        // Falls back to full access when no matching role module is found
        val companyRoleModules = viewModel.repository.homeData?.roleData?.companyRoleModules
        rolePermission = companyRoleModules?.firstOrNull { it.moduleID == "" }
            ?.let { RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "") }
            ?: RolePermission(true, true, true, true)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.lead_details)
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel.leadList.observe(this@LeadInfoActivity, LeadListObserver(this@LeadInfoActivity))
        viewModel.leadStatus.observe(this@LeadInfoActivity, LeadSaveObserver(this@LeadInfoActivity))

        bindLeadData()
    }

    fun bindLeadData() {
        if (fromCompany) {
            leadEditBt.visibility = View.INVISIBLE
            leadDeleteBt.visibility = View.INVISIBLE
            leadCompanyRl.isEnabled = false
            leadCompanyArrowIcon.visibility = View.GONE
        }

        if (!rolePermission.canUpdate) leadEditBt.visibility = View.GONE
        if (!rolePermission.canDelete) leadDeleteBt.visibility = View.GONE

        leadEditBt.setOnClickListener(ClickListener(2,this))
        leadDeleteBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showConfirmDialog(
                    this@LeadInfoActivity,
                    R.string.delete_lead,
                    R.string.this_action_cannot_be_undone,
                    object : DialogCallback {
                        override fun onConfirmed() {
                            loadingRl.makeVisible()
                            viewModel.repository.deleteLead(
                                leadDetails.leadNo ?: "",
                            )
                        }
                        override fun onDismissed() {}
                    })
            }
        })
        leadCompanyRl.setOnClickListener(ClickListener(3,this))

        leadNameTv.text = leadDetails.leadName
        leadStatusColorCv.setCardBackgroundColor(
            Color.parseColor(leadDetails.hexColor)
        )
        leadTitleTv.text = leadDetails.title
        leadCompanyTv.text = leadDetails.leadCompany!!.leadCompanyName
        leadSourceTv.text = leadDetails.leadSourceName
        leadOwnerTv.text = leadDetails.employeeName
        leadGenderTv.text =
            if (leadDetails.isMale == "") getString(R.string.male) else getString(R.string.female)
        var isEmpty = true

        val leadViews = listOf<View>(
            leadBirthDateRl, leadPhoneNumberRl, leadTelephoneNumberRl,
            leadEmailRl, leadAddressRl, otherInfoTv, leadSalutationRl,
            leadDegreeRl, leadFieldOfStudyRl, leadSchoolRl,
            leadMaritalStatusRl, leadRelationshipRl, leadPreferredLanguageRl,
            leadCityRl, leadStateRl, leadCountryRl, leadPostalCodeRl,
            leadFacebookRl, leadTwitterRl, leadInstagramRl, leadLinkedInRl,
            leadWebsiteRl
        )

        leadViews.forEach { view ->
            view.visibility = View.GONE
        }

        if (!leadDetails.birthDate.isNullOrBlank()) {
            leadBirthDateRl.visibility = View.VISIBLE
            leadBirthDateTv.text = leadDetails.birthDate!!.formatDateLong()
        }
        if (!leadDetails.hp.isNullOrBlank()) {
            leadPhoneNumberRl.visibility = View.VISIBLE
            leadPhoneNumberTv.text = leadDetails.hp
            leadPhoneNumberIv.setOnClickListener(ClickListener(4,this))
        }
        if (!leadDetails.phoneNumber.isNullOrBlank()) {
            leadTelephoneNumberRl.visibility = View.VISIBLE
            leadTelephoneNumberTv.text = leadDetails.phoneNumber
            leadTelephoneNumberIv.setOnClickListener(ClickListener(5,this))
        }
        if (!leadDetails.emailAddress.isNullOrBlank()) {
            leadEmailRl.visibility = View.VISIBLE
            leadEmailTv.text = leadDetails.emailAddress
            leadEmailIv.setOnClickListener(ClickListener(6,this))
        }
        if (!leadDetails.address.isNullOrBlank()) {
            leadAddressRl.visibility = View.VISIBLE
            leadAddressTv.text = leadDetails.address
        }
        if (!leadDetails.salutation.isNullOrBlank()) {
            leadSalutationRl.visibility = View.VISIBLE
            leadSalutationTv.text = leadDetails.salutation
            isEmpty = false
        }
        if (!leadDetails.degree.isNullOrBlank()) {
            leadDegreeRl.visibility = View.VISIBLE
            leadDegreeTv.text = leadDetails.degree
            isEmpty = false
        }
        if (!leadDetails.fieldOfStudy.isNullOrBlank()) {
            leadFieldOfStudyRl.visibility = View.VISIBLE
            leadfieldOfStudyTv.text = leadDetails.fieldOfStudy
            isEmpty = false
        }
        if (!leadDetails.school.isNullOrBlank()) {
            leadSchoolRl.visibility = View.VISIBLE
            leadSchoolTv.text = leadDetails.school
            isEmpty = false
        }
        if (!leadDetails.maritalStatus.isNullOrBlank()) {
            leadMaritalStatusRl.visibility = View.VISIBLE
            leadMaritalStatusTv.text = leadDetails.maritalStatus
            isEmpty = false
        }
        if (!leadDetails.relationshipStatus.isNullOrBlank()) {
            leadRelationshipRl.visibility = View.VISIBLE
            leadRelationshipTv.text = leadDetails.relationshipStatus
            isEmpty = false
        }
        if (!leadDetails.preferredLanguage.isNullOrBlank()) {
            leadPreferredLanguageRl.visibility = View.VISIBLE
            leadPreferredLanguageTv.text = leadDetails.preferredLanguage
            isEmpty = false
        }
        if (!leadDetails.city.isNullOrBlank()) {
            leadCityRl.visibility = View.VISIBLE
            leadCityTv.text = leadDetails.city
            isEmpty = false
        }
        if (!leadDetails.state.isNullOrBlank()) {
            leadStateRl.visibility = View.VISIBLE
            leadStateTv.text = leadDetails.state
            isEmpty = false
        }
        if (!leadDetails.country.isNullOrBlank()) {
            leadCountryRl.visibility = View.VISIBLE
            leadCountryTv.text = leadDetails.country
            isEmpty = false
        }
        if (!leadDetails.postalCode.isNullOrBlank()) {
            leadPostalCodeRl.visibility = View.VISIBLE
            leadPostalCodeTv.text = leadDetails.postalCode
            isEmpty = false
        }
        if (!leadDetails.facebookAccount.isNullOrBlank()) {
            leadFacebookRl.visibility = View.VISIBLE
            leadFacebookTv.text = leadDetails.facebookAccount
            leadFacebookIv.setOnClickListener(ClickListener(7,this))
            isEmpty = false
        }
        if (!leadDetails.twitterAccount.isNullOrBlank()) {
            leadTwitterRl.visibility = View.VISIBLE
            leadTwitterTv.text = leadDetails.twitterAccount
            leadTwitterTv.setOnClickListener(ClickListener(8,this))
            isEmpty = false
        }
        if (!leadDetails.instagramAccount.isNullOrBlank()) {
            leadInstagramRl.visibility = View.VISIBLE
            leadInstagramTv.text = leadDetails.instagramAccount
            leadInstagramIv.setOnClickListener(ClickListener(9,this))
            isEmpty = false
        }
        if (!leadDetails.linkedInAccount.isNullOrBlank()) {
            leadLinkedInRl.visibility = View.VISIBLE
            leadLinkedInTv.text = leadDetails.linkedInAccount
            leadLinkedInIv.setOnClickListener(ClickListener(0,this))
            isEmpty = false
        }
        if (!leadDetails.websiteURL.isNullOrBlank()) {
            leadWebsiteRl.visibility = View.VISIBLE
            leadWebsiteTv.text = leadDetails.websiteURL
            leadWebsiteIv.setOnClickListener(ClickListener(1,this))
            isEmpty = false
        }

        if (!isEmpty)
            otherInfoTv.visibility = View.VISIBLE
    }

    class ClickListener(private val op:Int,private val context:Any): View.OnClickListener{
        override fun onClick(v: View?) {
            val ctx = context as LeadInfoActivity
            when(op){
                0 -> {
                    val uri =
                        Uri.parse(ctx.getString(R.string.https_linkedin_com) + ctx.leadDetails.linkedInAccount)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    ctx.startActivity(intent)
                }
                1 -> {
                    val u =
                        if (!ctx.leadDetails.websiteURL!!.startsWith("http://") && !ctx.leadDetails.websiteURL!!.startsWith(
                                "https://"
                            )
                        ) "http://" + ctx.leadDetails.websiteURL else ctx.leadDetails.websiteURL
                    val uri = Uri.parse(u)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    ctx.startActivity(intent)
                }
                2 -> {
                    val intent = Intent(ctx, ManageLeadActivity::class.java)
                    intent.putExtra("leadDetails", Gson().toJson(ctx.leadDetails))
                    intent.putExtra("doRefresh", true)
                    ctx.startActivity(intent)
                }
                3 -> {
                    //STAGE val intent = Intent(ctx, LeadCompanyDetailsActivity::class.java)
                    //STAGE intent.putExtra("leadCompany", Gson().toJson(ctx.leadDetails.leadCompany))
                    //STAGE intent.putExtra("fromLead", true)
                    //STAGE ctx.startActivity(intent)
                }
                4 -> ctx.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.fromParts("", ctx.leadDetails.hp, null)
                    )
                )
                5 -> ctx.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.fromParts("", ctx.leadDetails.phoneNumber, null)
                    )
                )
                6 -> {
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/html"
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(ctx.leadDetails.emailAddress))
                    ctx.startActivity(Intent.createChooser(i, ctx.getString(R.string.send_mail)))
                }
                7 -> {
                    val uri =
                        Uri.parse(ctx.getString(R.string.https_facebook_com) + ctx.leadDetails.facebookAccount)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    ctx.startActivity(intent)
                }
                8 -> {
                    val uri =
                        Uri.parse(ctx.getString(R.string.https_twitter_com) + ctx.leadDetails.twitterAccount)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    ctx.startActivity(intent)
                }
                9 -> {
                    val uri =
                        Uri.parse(ctx.getString(R.string.https_instagram_com) + ctx.leadDetails.instagramAccount)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    ctx.startActivity(intent)
                }
            }
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
