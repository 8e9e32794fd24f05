/*
 * Shows a company profile screen whose editable fields are saved through CompanySaveViewModel.
 * onCreate registers observers on five view-model LiveData streams, shows a loading overlay and
 * asks the setting repository for verification state, and onResume repeats that request each time
 * the screen comes back. showEditDialog passes the current company as JSON to an
 * EditCompanyProfileDialog, and updateField resends every company field with the one named by a
 * tag replaced. The lateinit company is assigned outside this class and must be set before either
 * method runs, because only onBackPressed checks it.
 */
package co.evnero.bosscompany.module.settings.companyprofile

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import app.company.verify.EditCompanyProfileDialog
import app.company.verify.EditResultListener
import app.company.verify.ProfileResultObserver
import app.settings.companyedit.CompanySaveViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CompanyProfileObserver
import unnamed.CompanyVerifyObserver

class CompanyProfileActivity : BaseActivity(){

    val viewModel: CompanySaveViewModel by viewModel()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * showEditDialog and updateField read it without checking.
     */
    lateinit var company: Company

    @JvmField var placeholder = ""
    var positions = mutableListOf<Position>()
    var position: Position? = null

    /**
     * Each observer is built with this activity as the lifecycle owner, so its updates stop when
     * the activity is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_profile)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.company_profile)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The same observer class serves two streams here, and the first constructor argument (0
        // or 1) is the only thing that tells those instances apart.
        viewModel.companyInfo.observe(
            this, CompanyProfileObserver<Any?>(0, this))
        viewModel.roleList.observe(
            this, CompanyProfileObserver<Any?>(1, this))
        viewModel.deviceList.observe(
            this, CompanyVerifyObserver<Any?>(0,this))
        viewModel.branchList.observe(
            this, CompanyVerifyObserver<Any?>(1,this))
        viewModel.settings.observe(this, ProfileResultObserver<Any?>(this))

        // The overlay is only made visible in this class and is never hidden here.
        val loading = findViewById<RelativeLayout>(R.id.loadingRl)
        loading.makeVisible()

        // On first launch this request runs twice, once here and once in onResume, which always
        // follows onCreate.
        viewModel.settingRepository.getPhoneVerifyAndEmailVerify()
    }

    override fun onResume() {
        // The request is made before super.onResume, so it is issued every time the activity
        // returns to the foreground.
        viewModel.settingRepository.getPhoneVerifyAndEmailVerify()
        super.onResume()
    }

    /**
     * Sending the toolbar up arrow through onBackPressed puts it under the same verification gate
     * as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Leaving the screen is blocked with a dialog unless both verification fields are empty, or
    // no company has been loaded.
    override fun onBackPressed() {
        // && binds tighter than ||, so this reads as "not loaded, or both fields empty". For
        // example, email "" with phone "1" falls through to a dialog.
        if (!::company.isInitialized || company.isEmailVerified == "" && company.isPhoneNumberVerified == "") {
            super.onBackPressed()
        } else if (viewModel.settingRepository.getAccountId() == "") {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.not_allowed)
                setMessage(R.string.please_contact_company_verify_email)
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)
                show()
            }
        } else {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.not_allowed)
                setMessage(R.string.please_verify_your_email_and_phone_number)
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)
                show()
            }
        }
    }

    /**
     * tag is used as the fragment-manager tag for the dialog, and the company is serialized with
     * Gson under the "company" argument key.
     */
    fun showEditDialog(tag: String) {
        val dialog = EditCompanyProfileDialog(EditResultListener(this))
        val args = Bundle()
        args.putString("company", Gson().toJson(company))
        dialog.arguments = args
        dialog.show(this.supportFragmentManager, tag)
    }

    // Saves the company with the field named by tag replaced by value.
    fun updateField(value: String, tag: String) {
        // The overlay is shown before the tag is matched, so an unknown tag still shows it even
        // though nothing is sent.
        val loading = findViewById<RelativeLayout>(R.id.loadingRl)
        loading.makeVisible()

        // Matching is exact and case-sensitive; "PositionName" starts with a capital letter while
        // the other tags do not.
        when (tag) {
            "companyName" -> {
                // saveCompany takes thirteen arguments in this order: name, phoneNumber2, fax,
                // address, the five flags, autoApproveBudget, currencyID, outsideBranchDeviceID,
                // picName, positionName. Null fields become "", and phoneNumber2 and fax also
                // become "" when blank, so "  " is sent as "".
                viewModel.saveCompany(
                    value,
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    company.positionName ?: "")
            }
            "address" -> {
                // address is the fourth argument.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    value,
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    company.positionName ?: ""
                )
            }
            "picName" -> {
                // picName is the twelfth argument.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    value,
                    company.positionName ?: ""
                )
            }
            "PositionName" -> {
                // positionName is the last argument.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    value
                )
            }
            "fax" -> {
                // fax is the third argument; the new value is sent as given, without the blank
                // check applied to the stored fax.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    value,
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    company.positionName ?: ""
                )
            }
            "telephone" -> {
                // "telephone" replaces the phoneNumber2 slot, the second argument.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    value,
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    company.currencyID ?: "",
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    company.positionName ?: ""
                )
            }
            "currency" -> {
                // currency replaces currencyID, the tenth argument.
                viewModel.saveCompany(
                    company.companyName ?: "",
                    company.phoneNumber2?.takeIf { it.isNotBlank() } ?: "",
                    company.fax?.takeIf { it.isNotBlank() } ?: "",
                    company.address ?: "",
                    company.isAllowMultiClock ?: "",
                    company.isSameBranch ?: "",
                    company.isShowPhone ?: "",
                    company.isAllowViewSystemFolder ?: "",
                    company.autoApproveBudget ?: "",
                    value,
                    company.outsideBranchDeviceID ?: "",
                    company.picName ?: "",
                    company.positionName ?: ""
                )
            }
        }
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun showEditDialog(activity: CompanyProfileActivity, tag: String) {
            activity.showEditDialog(tag)
        }
    }
}
