/*
 * Hosts a searchable multi-select list of KPI periods. The preselected strings arrive in the
 * "selectedPeriod" extra. The adapter gets the same selectedPeriods list object the activity
 * exposes. The selection callback, search watcher, scroll listener and confirm button each receive
 * the activity itself, and reach its state through selectedPeriods and viewModelOf.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.MultiPeriodConfirmListener
import app.kpi.filter.MultiPeriodScrollListener
import app.kpi.filter.MultiPeriodSearchWatcher
import app.kpi.filter.PeriodFilterListener
import app.kpi.filter2.NorsaTecAdapter
import app.kpi.viewmodel2.NorsaTecViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_period.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterMultiSelectPeriodActivity : BaseActivity() {

    companion object {
        /**
         * Gives the helper classes access to the private view model; it resolves lazily, on first
         * use.
         */
        fun viewModelOf(activity: KpiFilterMultiSelectPeriodActivity) = activity.viewModel
    }
    private val viewModel by viewModel<NorsaTecViewModel>()
    var selectedPeriods = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_filter_period)
        // The extra is mandatory: launching without it throws at this line.
        selectedPeriods = intent?.getStringArrayListExtra("selectedPeriod")!!

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(
                R.string.select_period)
            setDisplayHomeAsUpEnabled(true)
        }

        kpiFilterRv.adapter =
            NorsaTecAdapter(
                this,
                viewModel.getKpiPeriods(),
                selectedPeriods,
                PeriodFilterListener(this)
            )

        kpiFilterSearchEt.addTextChangedListener(MultiPeriodSearchWatcher(this))
        kpiFilterRv.addOnScrollListener(MultiPeriodScrollListener(this))
        kpiFilterSaveFab.setOnClickListener(MultiPeriodConfirmListener(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
