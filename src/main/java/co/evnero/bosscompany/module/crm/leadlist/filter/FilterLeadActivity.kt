/*
 * Collects lead-list filter choices (employees, lead sources, lead companies and a date range) and
 * shows a short summary of each on screen. Each choice comes back through onActivityResult as an
 * Intent result, and the request code says which category it is. The activity reads the
 * repository's stored leadFilter and registers FilterLeadObserver before it shows the loading view
 * and asks the repository for employees. The reset menu item refills every selection list with all
 * known ids and clears both dates.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.ui.model.FilterLeadRequest
import app.crm.leadlist.filter.FilterLeadObserver
import app.crm.leadlist.filter.FilterLeadViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_filter_lead.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterLeadActivity : BaseActivity() {

    /**
     * Resolved through Koin's viewModel delegate; its crmData supplies the source and company
     * totals for the "all selected" checks.
     */
    val viewModel: FilterLeadViewModel by viewModel()

    var filterRequest: FilterLeadRequest? = null

    /**
     * Stays null until request code 1 returns, and while it is null the reset's clear and add
     * calls do nothing.
     */
    var selectedEmployeeNos: ArrayList<String>? = null

    @JvmField var fromDate: String? = null
    @JvmField var toDate: String? = null

    /**
     * Its size is the total that the employee selection is compared against to decide on "all
     * selected".
     */
    var employees = ArrayList<Employee>()
    var selectedSourceNos = ArrayList<String>()
    var selectedCompanyNos = ArrayList<String>()

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result leaves all selections and labels as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 1: employees, 2: lead sources, 3: lead companies, 4: date range
            when (requestCode) {
                1 -> {
                    selectedEmployeeNos = data?.getStringArrayListExtra("selectedList")
                    // For example, 5 ids out of 5 employees shows the all-selected text, while 3
                    // ids shows "3" followed by the selected string.
                    if (selectedEmployeeNos?.size == employees.size) {
                        filterSelectedEmployeeTv.text = getString(R.string.all_selected)
                    } else {
                        filterSelectedEmployeeTv.text =
                            "${selectedEmployeeNos?.size} ${getString(R.string.selected)}"
                    }
                }
                2 -> {
                    // Copies the returned list into a new ArrayList; the result must carry
                    // "selectedList", or the !! throws.
                    selectedSourceNos = ArrayList(data?.getStringArrayListExtra("selectedList")!!)
                    // If crmData or its leadSource is null the total is null, so the label always
                    // shows a count.
                    if (selectedSourceNos.size == viewModel.crmData?.leadSource?.size) {
                        filterSelectedSourceTv.text = getString(R.string.all_selected)
                    } else {
                        filterSelectedSourceTv.text =
                            "${selectedSourceNos.size} ${getString(R.string.selected)}"
                    }
                }
                3 -> {
                    selectedCompanyNos = ArrayList(data?.getStringArrayListExtra("selectedList")!!)
                    if (selectedCompanyNos.size == viewModel.crmData?.leadCompanyList?.size) {
                        filterSelectedCompanyTv.text = getString(R.string.all_selected)
                    } else {
                        filterSelectedCompanyTv.text =
                            "${selectedCompanyNos.size} ${getString(R.string.selected)}"
                    }
                }
                4 -> {
                    fromDate = data?.getStringExtra("fromDate")
                    toDate = data?.getStringExtra("toDate")
                    // Both ends are needed; if either is missing, the label shows the no-filter
                    // text.
                    if (fromDate != null && toDate != null) {
                        filterSelectedDateTv.text = "${formatDateLong(fromDate!!)} - ${
                            formatDateLong(
                                toDate!!
                            )
                        }"
                    } else {
                        filterSelectedDateTv.text = getString(R.string.no_filter)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_lead)

        filterRequest = viewModel.repository.leadFilter

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.filter)
            setDisplayHomeAsUpEnabled(true)
        }

        // The observer is registered before loadEmployees is called.
        viewModel.crmDataLazy.value.observe(this, FilterLeadObserver(this))
        loadingRl.makeVisible()
        viewModel.repository.loadEmployees()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_reset, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemReset) {

            // Reset selects everything so that each list's size equals its total, which matches
            // the all-selected labels set below.
            selectedEmployeeNos?.clear()
            for (employee in employees) {
                // Throws if any employee has a null employeeNo.
                selectedEmployeeNos?.add(employee.employeeNo!!)
            }
            selectedSourceNos.clear()
            viewModel.crmData?.leadSource?.let {
                for (item in it) {
                    selectedSourceNos.add(item.leadSourceNo)
                }
            }
            selectedCompanyNos.clear()
            viewModel.crmData?.leadCompanyList?.let {
                for (item in it) {
                    selectedCompanyNos.add(item.leadCompanyNo)
                }
            }

            // Clearing the dates means no date range is applied.
            fromDate = null
            toDate = null

            filterSelectedEmployeeTv.text = getString(R.string.all_selected)
            filterSelectedSourceTv.text = getString(R.string.all_selected)
            filterSelectedCompanyTv.text = getString(R.string.all_selected)
            filterSelectedDateTv.text = getString(R.string.no_filter)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes the screen without setting a result, so onActivityResult in the
        // caller sees no OK result.
        finish()
        return super.onSupportNavigateUp()
    }
}
