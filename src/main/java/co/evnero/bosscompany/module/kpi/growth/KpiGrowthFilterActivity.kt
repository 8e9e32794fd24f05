/*
 * Lets the user pick a KPI template, a set of periods and a set of employees, then enables a save
 * button once all three are chosen. In onCreate it attaches one FilterClickListener per row, hooks
 * three observers to the view model's live data and starts three loads with the loading view
 * shown. Each picker's answer comes back through onActivityResult, which stores the chosen numbers
 * and resolves them to display names using the templates and employees lists.
 */
package co.evnero.bosscompany.module.kpi.growth

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.network.api.makeVisible
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.kpi.growth.KpiFilterEmployeeObserver
import app.kpi.growth.KpiFilterPeriodObserver
import app.kpi.growth.KpiFilterTemplateObserver
import app.kpi.growth.KpiSummaryViewModel

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.module.base.BaseActivity

import kotlinx.android.synthetic.main.activity_kpi_growth_filter.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.FilterClickListener

class KpiGrowthFilterActivity : BaseActivity() {

    companion object {
        /**
         * Public base for the employee-count branches in onActivityResult, which compare the
         * selection size against 1 and 2.
         */
        const val EMPTY_INT = 0
        private const val TEMPLATE_REQUEST = 1
        private const val PERIOD_REQUEST = 2
        private const val EMPLOYEE_REQUEST = 3
    }

    @JvmField var selectedTemplate: String? = null
    /**
     * Renames the property getter for Java callers, so it does not clash on the JVM with the
     * explicit getViewModel() function.
     */
    @get:JvmName("summaryViewModel")
    val viewModel: KpiSummaryViewModel by viewModel()

    /**
     * Nothing in this class fills these lists; onActivityResult only reads templates and employees
     * to turn selected numbers into names, so lookups yield null while they are empty.
     */
    @JvmField var templates: ArrayList<KpiTemplate> = ArrayList()
    @JvmField var periods: ArrayList<NorsaTec> = ArrayList()
    @JvmField var employees: ArrayList<Employee> = ArrayList()
    @JvmField var selectedPeriods: ArrayList<String> = ArrayList()
    @JvmField var selectedEmployees: ArrayList<String> = ArrayList()


    /**
     * Runs the save-button check after every result, including cancelled or unknown requests, so
     * the button always reflects the three stored selections.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TEMPLATE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    selectedTemplate = data?.getStringExtra("selectedTemplate")
                    selectedKpiTemplateTv.text = templates.firstOrNull { it.kpiTemplateNo == selectedTemplate }?.kpiTemplateName
                }
            }
            PERIOD_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    selectedPeriods = data?.getStringArrayListExtra("selectedPeriod")!!
                    // Shows only a count, for example three periods give "3" followed by the
                    // selected string.
                    selectedNorsaTecTv.text = "${selectedPeriods.size} ${getString(R.string.selected)}"
                }
            }
            EMPLOYEE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    selectedEmployees = data?.getStringArrayListExtra("selectedEmployee")!!
                    // Labels by count: one name, two names joined by a comma, or the first two
                    // plus the rest, e.g. five employees give "A, B + 3" followed by the more
                    // string.
                    selectedKpiEmployeeTv.text = when {
                        selectedEmployees.isEmpty() -> ""
                        selectedEmployees.size == EMPTY_INT + 1 -> employees.firstOrNull { it.employeeNo == selectedEmployees.get(0) }?.employeeName
                        selectedEmployees.size == EMPTY_INT + 2 -> "${employees.firstOrNull { it.employeeNo == selectedEmployees.get(0) }?.employeeName}, ${employees.firstOrNull { it.employeeNo == selectedEmployees.get(1) }?.employeeName}"
                        else -> "${employees.firstOrNull { it.employeeNo == selectedEmployees.get(0) }?.employeeName}, ${employees.firstOrNull { it.employeeNo == selectedEmployees.get(1) }?.employeeName} + ${selectedEmployees.size - 2} ${getString(R.string.more)}"
                    }
                }
            }
        }
        if (selectedTemplate != null && selectedPeriods.isNotEmpty() && selectedEmployees.isNotEmpty())
            styleEnabledButton(kpiFilterSaveBt)
        else styleDisabledButton(kpiFilterSaveBt)
    }

    fun getViewModel() = viewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_growth_filter)

        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar?.apply {
            title = getString(R.string.kpi_growth_score)
            subtitle = getString(R.string.filter_option)
            setDisplayHomeAsUpEnabled(true)
        }

        // The four views share one listener type, told apart only by the integer passed with the
        // activity.
        kpiFilterTemplateLl.setOnClickListener(FilterClickListener(0, this))
        kpiFilterPeriodLl.setOnClickListener(FilterClickListener(1, this))
        kpiFilterEmployeeLl.setOnClickListener(FilterClickListener(2, this))
        kpiFilterSaveBt.setOnClickListener(FilterClickListener(3, this))

        // Each live-data stream gets its own observer bound to this activity.
        viewModel.kpiLegend.observe(this@KpiGrowthFilterActivity, KpiFilterTemplateObserver(this))
        viewModel.employeeRanks.observe(this@KpiGrowthFilterActivity, KpiFilterPeriodObserver(this))
        viewModel.kpiSummary.observe(this@KpiGrowthFilterActivity, KpiFilterEmployeeObserver(this))

        // The loading view is shown before the three loads start.
        loadingRl.makeVisible()
        viewModel.loadTemplate()
        viewModel.loadPeriod()
        viewModel.loadEmployee()
    }
}
