/*
 * Lets the user pick KPI indicators for a template from the list the view model holds, starting
 * from a JSON list of already selected items passed in the launching intent. onCreate reads both
 * lists before building the adapter, so the adapter starts with the passed-in selection. The
 * adapter's callback then replaces selectedItems with each list it reports. The search watcher,
 * the button result listener and the scroll listener all receive the activity itself. The last two
 * are attached only when indicators exist; otherwise an empty image replaces the list.
 */
package co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate

import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import co.evnero.bosscompany.module.base.BaseActivity
import kpi.adapter.KpiIndicatorAdapter
import app.kpi.template.ChooseIndicatorResultListener
import app.kpi.template.ChooseIndicatorScrollListener
import app.kpi.template.IndicatorSearchWatcher
import kpi.template.callback.KpiTemplateListCallback
import kpi.viewmodel.KpiIndicatorListViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_choose_indicator.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseIndicatorActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Assigned only in onCreate's non-empty branch, so it stays uninitialized when no indicators
     * are loaded.
     */
    lateinit var adapter: KpiIndicatorAdapter
    var indicators: ArrayList<KpiIndicator> = arrayListOf()
    var selectedItems = arrayListOf<KpiTemplateDetailsItem>()

    private val viewModel: KpiIndicatorListViewModel by viewModel()

    /**
     * The adapter gets the selectedItems list current at creation, and each onDetailsLoaded call
     * points the field at the adapter's list, so later readers of selectedItems see the latest
     * selection.
     */
    fun createAdapter(list: List<KpiIndicator>): KpiIndicatorAdapter {
        return KpiIndicatorAdapter(this, list, selectedItems, object :
            KpiTemplateListCallback {
            override fun onDetailsLoaded(selectedList: ArrayList<KpiTemplateDetailsItem>) {
                selectedItems = selectedList
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_indicator)

        // Get indicator list from viewModel
        if (!viewModel.getIndicators().isNullOrEmpty()) {
            // Copied into a new ArrayList; when the view model returns null or an empty list,
            // indicators stays the empty list from its initializer.
            indicators = ArrayList(viewModel.getIndicators()!!)
        }

        // Get selected items from intent
        if (intent?.getStringExtra("selectedIndicator") != null) {
            selectedItems.clear()
            // Replaces the field with the decoded list, and this runs before createAdapter so the
            // adapter starts from it.
            selectedItems = Gson().fromJson(
                intent!!.getStringExtra("selectedIndicator"),
                object : TypeToken<List<KpiTemplateDetailsItem>>() {}.type
            ) // Set the inital selected list

        }

        // Set actionbar
        setSupportActionBar(toolbarTb)
        val supportActionBar = supportActionBar!!
        supportActionBar.title = getString(R.string.add_indicator)
        supportActionBar.setDisplayHomeAsUpEnabled(true)

        // Set up view on activity start
        kpiIndicatorSearchXet.addTextChangedListener(IndicatorSearchWatcher(this))
        if (indicators.isEmpty()) {
            // Show empty image
            emptyImageCl.visibility = View.VISIBLE
            kpiIndicatorRv.visibility = View.GONE
        } else {
            // Create adapter based on the indicators
            adapter = createAdapter(indicators as List<KpiIndicator>)
            kpiIndicatorRv.adapter = adapter

            emptyImageCl.visibility = View.GONE
            kpiIndicatorRv.visibility = View.VISIBLE

            // Set fab
            checkFab.setOnClickListener(ChooseIndicatorResultListener(this))

            // Set scroll view
            kpiIndicatorSv.setCustomScrollViewListener(ChooseIndicatorScrollListener(this))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
