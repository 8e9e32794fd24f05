/*
 * Shows KPI periods from the view model in a list with a search box. Unlike the multi-select
 * screen, it reads no preselection extra and wires no save button or scroll listener. The pick
 * listener and search watcher receive the activity and reach its view model through viewModelOf.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.PeriodPickListener
import app.kpi.filter.PeriodSearchWatcher
import app.kpi.filter2.NorsaTecFilterAdapter
import app.kpi.viewmodel2.NorsaTecListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_period2.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterPeriodActivity : BaseActivity() {

    companion object {
        /**
         * Gives the pick listener and search watcher access to the private view model.
         */
        fun viewModelOf(activity: KpiFilterPeriodActivity) = activity.viewModel
    }
    private val viewModel by viewModel<NorsaTecListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_filter_period2)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.select_period)
            setDisplayHomeAsUpEnabled(true)
        }

        kpiFilterRv.adapter =
            NorsaTecFilterAdapter(this, viewModel.getKpiPeriods(), PeriodPickListener(this))

        kpiFilterSearchEt.addTextChangedListener(PeriodSearchWatcher(this))
    }

    /**
     * Finishes without setting a result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
