/*
 * Shows the KPI templates from KpiTemplateListViewModel in a RecyclerView so one can be picked.
 * The adapter's pick listener and the search field's text watcher are both built from this
 * activity, and the toolbar up button closes the screen.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter.TemplatePickListener
import app.kpi.filter.TemplateSearchWatcher
import app.kpi.filter2.SingleTemplateAdapter
import app.kpi.viewmodel2.KpiTemplateListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterTemplateActivity : BaseActivity() {

    companion object {
        /**
         * Lets code outside the class reach the private view model, given an instance of this
         * activity.
         */
        fun viewModelOf(activity: KpiFilterTemplateActivity) = activity.viewModel
    }

    private val viewModel by viewModel<KpiTemplateListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_filter_template)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.select_template)
            it.setDisplayHomeAsUpEnabled(true)
        }

        val rv = findViewById<RecyclerView>(R.id.kpiFilterRv)
        // The list comes from viewModel.getKpiTemplates() once, at creation.
        rv.adapter = SingleTemplateAdapter(this, viewModel.getKpiTemplates(), TemplatePickListener(this))

        val kpiFilterSearchEt = findViewById<EditText>(R.id.kpiFilterSearchEt)
        kpiFilterSearchEt.addTextChangedListener(TemplateSearchWatcher(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Ends the screen first, then returns whatever the default up handling reports.
        finish()

        return super.onSupportNavigateUp()
    }
}
