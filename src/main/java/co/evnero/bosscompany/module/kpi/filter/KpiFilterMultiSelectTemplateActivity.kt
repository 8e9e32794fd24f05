/*
 * Hosts a searchable multi-select list of KPI templates, wired the same way as the period picker.
 * The "selectedTemplate" extra seeds selectedTemplates, and the adapter shares that same list. The
 * selection, search, scroll and confirm helpers each receive the activity. They reach its state
 * through the public selectedTemplates field and viewModelOf.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.os.Bundle
import app.kpi.filter.MultiTemplateConfirmListener
import app.kpi.filter.MultiTemplateSearchWatcher
import app.kpi.filter.MultiTemplateSelectionListener
import app.kpi.filter.TemplateScrollListener
import app.kpi.filter2.KpiTemplateFilterAdapter
import app.kpi.viewmodel2.KpiTemplateViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_multi_select_template.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterMultiSelectTemplateActivity : BaseActivity() {

    companion object {
        /**
         * Exposes the private view model to helpers built with this activity; it is created on
         * first access.
         */
        fun viewModelOf(activity: KpiFilterMultiSelectTemplateActivity) = activity.viewModel
    }
    private val viewModel by viewModel<KpiTemplateViewModel>()
    var selectedTemplates = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_filter_multi_select_template)
        // Required extra; a missing one throws here, before the toolbar or list is set up.
        selectedTemplates = intent?.getStringArrayListExtra("selectedTemplate")!!

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(
                R.string.select_template)
            setDisplayHomeAsUpEnabled(true)
        }

        kpiFilterRv.adapter =
            KpiTemplateFilterAdapter(this, viewModel.getKpiTemplates(), selectedTemplates, MultiTemplateSelectionListener(this))

        kpiFilterSearchEt.addTextChangedListener(MultiTemplateSearchWatcher(this))
        kpiFilterRv.addOnScrollListener(TemplateScrollListener(this))
        kpiFilterSaveFab.setOnClickListener(MultiTemplateConfirmListener(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
