/*
 * Lets the user pick a KPI from the list supplied by KpiListViewModel, with a search box that
 * filters it. Unlike the other filter screens, the search watcher is given only the activity. It
 * reaches the view model through the companion function.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.KpiFilterListener
import app.kpi.filter.KpiSearchWatcher
import app.kpi.filter2.KpiAdapter
import app.kpi.viewmodel2.KpiListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_kpi.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterKpiActivity : BaseActivity() {

	private val viewModel by viewModel<KpiListViewModel>()

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_kpi_filter_kpi)

		setSupportActionBar(toolbarTb)
		supportActionBar?.apply {
			title = getString(R.string.select_kpi)
			setDisplayHomeAsUpEnabled(true)
		}

		// The `!!` throws if the view model has no KPI list at this point.
		val adapter = KpiAdapter(this, getViewModel(this).getKpiList()!!, KpiFilterListener(this))
		kpiFilterRv.adapter = adapter
		kpiFilterSearchEt.addTextChangedListener(KpiSearchWatcher(this))
	}

    /**
     * Being inside the class, the companion can read the private viewModel, and the first read
     * creates it through the lazy Koin delegate.
     */
    companion object {
        // Gives the search watcher access to the activity's view model
        fun getViewModel(activity: KpiFilterKpiActivity) = activity.viewModel
    }

    override fun onSupportNavigateUp() : Boolean {
		finish()
		return super.onSupportNavigateUp()
	}
}
