/*
 * Shows one evaluator's KPI detail items for one employee so each item can be scored and the
 * evaluation saved. onCreate takes the period, KPI, employee and evaluator IDs from the intent and
 * walks the repository's cached period, KPI, employee and evaluator tree to find the matching
 * records. The evaluator's detail items are copied into kpiDetailItems, which the adapter then
 * renders. The observer, click handler and save listener each receive this activity.
 * updateTotalScore recomputes the total and enables saving only when every item has a score.
 */
package co.evnero.bosscompany.module.kpi.evaluate

import android.os.Bundle
import app.network.api.formatDecimal
import app.network.api.getPresenter
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import kpi.evaluate.EvaluateDetailClickHandler
import kpi.evaluate.EvaluateKpiAdapter
import kpi.evaluate.EvaluateKpiViewModel
import kpi.evaluate.EvaluateResultObserver
import kpi.evaluate.SubmitEvaluationClickListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiDetailItem
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_evaluate_kpi.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class EvaluateKpiActivity : BaseActivity() {

	private val lock = Gson()

	private lateinit var selectedPeriodNo : String
	lateinit var selectedKpiNo : String
	lateinit var selectedEmployeeNo : String
	lateinit var selectedEvaluatorUsername : String

	private lateinit var selectedEmployee : KpiEmployeeList
	private lateinit var selectedEvaluator : KpiEvaluatorList
	val gson = Gson()

	val viewModel by viewModel<EvaluateKpiViewModel>()
	lateinit var adapter : EvaluateKpiAdapter
	/**
	 * Replaced once in onCreate before the adapter is built, so the adapter holds this same list
	 * instance.
	 */
	var kpiDetailItems : ArrayList<KpiDetailItem> = arrayListOf()

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_evaluate_kpi)

		setSupportActionBar(toolbarSaveTb)
		supportActionBar?.apply {
			title = getString(R.string.evaluate_kpi)
			setDisplayHomeAsUpEnabled(true)
		}

		// A missing extra becomes an empty string, so the lookups below find nothing and `!!`
		// throws unless some record has an empty ID.
		selectedPeriodNo       = intent.getStringExtra("selectedPeriod") ?: ""
		selectedKpiNo          = intent.getStringExtra("selectedKpi") ?: ""
		selectedEmployeeNo     = intent.getStringExtra("selectedEmployee") ?: ""
		selectedEvaluatorUsername = intent.getStringExtra("selectedEvaluator") ?: ""

		// Reads the LiveData's current value without waiting for it, so this throws if the periods
		// have not already been loaded into the repository.
		val kpiPeriods        = viewModel.kpiRepository.getKpiPeriods().value?.data!!
		val selectedPeriod    = kpiPeriods.firstOrNull { it.norsaTecNo == selectedPeriodNo }!!
		val selectedKpi       = selectedPeriod.kpiList?.firstOrNull { it.kpiNo == selectedKpiNo }!!
		selectedEmployee      = selectedKpi.employeeList?.firstOrNull { it.kpiEmployeeNo == selectedEmployeeNo }!!
		// If several evaluators share the username, the last one in the list is used.
		selectedEvaluator     = selectedEmployee.evaluatorList?.lastOrNull { it.evaluatorUserName == selectedEvaluatorUsername }!!

		// A new list is made so adding or removing entries here leaves the evaluator's own list
		// alone, though the item objects themselves are shared.
		kpiDetailItems = ArrayList(selectedEvaluator.kpiDetail!!)
        viewModel.details.observe(this, EvaluateResultObserver(this))

		employeeNameTv.text = selectedEmployee.employeeName
		employeeIdTv.text = selectedEmployee.employeeID

		// Set user avatar
		if (selectedEmployee.isMale == "") {
			getPresenter()
				.load(selectedEmployee.fullMediaPath)
				.placeholder(R.drawable.img_avafemale)
				.into(employeeAvatarIv)
		} else {
			getPresenter()
				.load(selectedEmployee.fullMediaPath)
				.placeholder(R.drawable.img_avamale)
				.into(employeeAvatarIv)
		}

		// Runs before the adapter exists so that the total and the save button state are correct
		// on first display.
		updateTotalScore()

		toolbarSaveBt.setOnClickListener(SubmitEvaluationClickListener(this))

		val clickHandler = EvaluateDetailClickHandler(this)
		adapter = EvaluateKpiAdapter(this, kpiDetailItems, clickHandler)
		evaluateKpiRv.adapter = adapter
	}

	override fun onSupportNavigateUp() : Boolean {
		finish()
		return super.onSupportNavigateUp()
	}

	/**
	 * For example, scores "3", blank and "4.5" give a total of 7.5 with 2 of 3 scored, so saving
	 * stays disabled. An empty list scores 0 of 0 and enables saving. A non-numeric score makes
	 * the BigDecimal constructor throw NumberFormatException.
	 */
	fun updateTotalScore() {
		var totalScore = BigDecimal.valueOf(0)
		var numScored = 0
		for (current in kpiDetailItems) {
			if (current.score.isNullOrBlank()) continue

			totalScore = totalScore.plus(BigDecimal(current.score!!))
			numScored++
		}

		employeeTotalScoreTv.text = totalScore.formatDecimal()

		// Saving is only possible once every item has a score
		if (numScored == kpiDetailItems.size) {
			toolbarSaveBt.styleEnabledToolbarButton()
		} else {
			toolbarSaveBt.styleDisabledToolbarButton()
		}
	}

}
