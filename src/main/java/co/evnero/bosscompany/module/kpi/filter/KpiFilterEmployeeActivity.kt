/*
 * Lists the employees of the KPI named by the "selectedKpi" extra so one can be picked. A search
 * box filters the same employee list that the adapter shows. A listener created from this activity
 * handles the picked employee.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.EmployeeFilterListener
import app.kpi.filter.EmployeeSearchWatcher
import app.kpi.filter2.KpiEmployeeAdapter
import app.kpi.viewmodel2.KpiStatisticViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_employee2.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterEmployeeActivity : BaseActivity() {

	private lateinit var selectedKpi : String

	private val viewModel by viewModel<KpiStatisticViewModel>()
	

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_kpi_filter_employee2)

		selectedKpi = intent.getStringExtra("selectedKpi") ?: ""

		setSupportActionBar(toolbarTb)
		supportActionBar?.apply {
			title = getString(R.string.select_employee)
			setDisplayHomeAsUpEnabled(true)
		}

		// Uses the repository's cached value directly, and throws if nothing is loaded, no KPI
		// matches or that KPI has no employee list.
		val employees = viewModel.kpiRepository.getKpiLists().value?.data
			?.firstOrNull { it.kpiNo == selectedKpi }
			?.employeeList!!
		
		kpiFilterRv.adapter = KpiEmployeeAdapter(this, employees, EmployeeFilterListener(this))
		// The watcher gets the same list instance as the adapter, so both work from one source.
		kpiFilterSearchEt.addTextChangedListener(EmployeeSearchWatcher(this, employees))
	}

	override fun onSupportNavigateUp() : Boolean {
		finish()
		return super.onSupportNavigateUp()
	}
}
