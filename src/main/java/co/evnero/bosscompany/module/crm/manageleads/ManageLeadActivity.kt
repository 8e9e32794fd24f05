/*
 * Drives a screen for creating a new lead or editing an existing one, depending on whether the
 * launching intent carries a "leadDetails" JSON extra, which is parsed into lead and switches the
 * toolbar title to the edit string. During onCreate it registers four observers built with this
 * activity on the GenderViewModel's LiveData streams, shows the loading overlay and asks the
 * repository for employees. The selection fields (status, source, employee, company) and the two
 * text inputs feed updateSaveButton, which styles the save button. A successful result for request
 * code 1 triggers a reload of lead companies.
 */
package co.evnero.bosscompany.module.crm.manageleads

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import app.crm.leadform.CreateLeadObserver
import app.crm.leadform.EditLeadObserver
import app.crm.leadform.GenderViewModel
import app.crm.leadform.LeadFormObserver
import app.crm.leadform.LeadListObserver
import app.network.api.makeVisible
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadSource
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_manage_lead.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.util.Calendar

class ManageLeadActivity : BaseActivity() {

    lateinit var leadDateCalendar: Calendar
    @JvmField var startDatePicker: DatePickerDialog? = null
    var leadDateSetListener: DatePickerDialog.OnDateSetListener? = null
    lateinit var calendar: Calendar
    @JvmField var endDatePicker: DatePickerDialog? = null
    var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    @JvmField var dateFormat: DateFormat? = null
    val viewModel: GenderViewModel by viewModel()

    var defaultStatusId = "1"

    var leadStatuses = ArrayList<LeadStatus>()

    var status: LeadStatus? = null
    var source: LeadSource? = null
    var employees: ArrayList<Employee> = arrayListOf()
    var employee: Employee? = null
    var company: LeadCompany? = null

    var lead: Leads? = null
    var lead_companyList: MutableList<LeadCompany> = mutableListOf()
    var doRefresh = false

    /**
     * The save button is styled enabled only when name and title are non-blank after trimming and
     * all four selections are set; for example, name "Ann" with a blank title stays disabled even
     * if every selection is made.
     */
    fun updateSaveButton() {
        if (leadNameXet.textTrimmed.isEmpty() || leadTitleXet.textTrimmed.isEmpty() || status == null || source == null || employee == null || company == null) {
            toolbarSaveBt.styleDisabledToolbarButton()
        } else {
            toolbarSaveBt.styleEnabledToolbarButton()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK reloads companies; any other code or a cancelled
        // result is ignored.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The overlay is shown before the reload is requested so the form is covered
                    // while companies load.
                    loadingRl.makeVisible()
                    viewModel.crmRepository.loadLeadCompanies()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_lead)

        // Without the extra, lead stays null, which puts the screen in new-lead mode.
        if (intent != null && intent.getStringExtra("leadDetails") != null) {
            lead =
                Gson().fromJson(intent.getStringExtra("leadDetails"), Leads::class.java)
        }

        // The condition already requires the flag to be true, so this branch can only ever store
        // true; otherwise doRefresh keeps false.
        if (intent != null && intent.getBooleanExtra("doRefresh", false)) {
            doRefresh = intent.getBooleanExtra("doRefresh", false)
        }

        setSupportActionBar(toolbarSaveTb)
        // The non-null assertion relies on the toolbar having just been installed as the support
        // action bar.
        val actionBar = supportActionBar!!
        actionBar.title = getString(if (lead == null) R.string.new_lead else R.string.edit_lead)
        actionBar.setDisplayHomeAsUpEnabled(true)

        viewModel.userData.observe(this, LeadFormObserver(this))
        viewModel.genderOptions.observe(this, EditLeadObserver<Any>(this))
        viewModel.firstOptions.observe(this, LeadListObserver<Any>(this))
        viewModel.secondOptions.observe(this, CreateLeadObserver<Any>(this))

        loadingRl.makeVisible()
        viewModel.crmRepository.loadEmployees()
    }

    /**
     * A plain findViewById lookup that returns null when the id is not in the current layout.
     */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)

    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished first, then the default up-navigation result is returned.
        finish()
        return super.onSupportNavigateUp()
    }
}
