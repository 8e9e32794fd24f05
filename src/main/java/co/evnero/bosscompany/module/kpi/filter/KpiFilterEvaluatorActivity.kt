/*
 * Lists the evaluators for one employee under one KPI so one can be picked. Both IDs come from
 * intent extras, and a search box filters the same evaluator list. The lookup walks the
 * repository's cached KPI list, matching the KPI by kpiNo and the employee by employeeNo.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.EvaluatorFilterListener
import app.kpi.filter.EvaluatorSearchWatcher
import app.kpi.filter2.KpiEvaluatorAdapter
import app.kpi.viewmodel2.KpiGroupViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_evaluator.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterEvaluatorActivity : BaseActivity() {

	private lateinit var selectedKpi : String
	private lateinit var selectedEmployee : String

	private val viewModel by viewModel<KpiGroupViewModel>()

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_kpi_filter_evaluator)

		selectedKpi = intent.getStringExtra("selectedKpi") ?: ""
		selectedEmployee = intent.getStringExtra("selectedEmployee") ?: ""

		setSupportActionBar(toolbarTb)
		supportActionBar?.apply {
			title = getString(R.string.select_employee)
			setDisplayHomeAsUpEnabled(true)
		}
		
		// Reads the cached LiveData value directly. The `!!` throws if the data has not been
		// loaded, if either ID is missing or unmatched, or if the employee has no evaluator list.
		val evaluators = viewModel.kpiRepository.getKpiLists().value?.data
			?.firstOrNull { it.kpiNo == selectedKpi }
			?.employeeList?.firstOrNull { it.employeeNo == selectedEmployee }
			?.evaluatorList!!

		val adapter = KpiEvaluatorAdapter(this, evaluators, EvaluatorFilterListener(this))
		kpiFilterRv.adapter = adapter

		// The watcher receives the same evaluators list that the adapter displays.
		kpiFilterSearchEt.addTextChangedListener(EvaluatorSearchWatcher(this, evaluators))
	}

	override fun onSupportNavigateUp() : Boolean {
		finish()
		return super.onSupportNavigateUp()
	}
}
