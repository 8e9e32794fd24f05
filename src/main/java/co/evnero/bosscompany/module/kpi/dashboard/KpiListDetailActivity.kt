/*
 * Shows the KPIs of one period, chosen by the selectedPeriod extra. onCreate finds that period by
 * norsaTecNo in the repository's cached periods and puts its name in the toolbar. It then observes
 * the view model's summary and calls refreshKpiDetail. That method fills the count and name labels
 * from norsaTec and shows either the KPI list or the empty image.
 */
package co.evnero.bosscompany.module.kpi.dashboard

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.adapter.KpiListAdapter
import app.kpi.dashboard.KpiListClickHandler
import app.kpi.dashboard.NorsaTecObserver
import app.kpi.viewmodel.KpiSummaryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KpiListDetailActivity : BaseActivity() {

    lateinit var selectedPeriod: String
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var norsaTec: NorsaTec
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = KpiSummaryViewModel::class) }
    val gson = Gson()
    private lateinit var kpiListAdapter: KpiListAdapter
    private var kpiCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_list_detail)

        // An absent extra becomes an empty string, which then matches only a period whose
        // norsaTecNo is also empty.
        selectedPeriod = intent.getStringExtra("selectedPeriod") ?: ""
        fromDate = intent.getStringExtra("fromDate") ?: ""
        toDate = intent.getStringExtra("toDate") ?: ""
        // Throws if the repository returns null or no period has a norsaTecNo equal to
        // selectedPeriod.
        norsaTec =
            viewModel.repository.getKpiPeriods().value?.data?.firstOrNull { it.norsaTecNo == selectedPeriod }!!

        val toolbar = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.kpi_detail)
            subtitle = norsaTec.norsaTecName
            setDisplayHomeAsUpEnabled(true)
        }

        // The observer is tied to this activity's lifecycle and is registered before the first
        // refresh.
        viewModel.summary.observe(this, NorsaTecObserver(this))

        refreshKpiDetail()
    }

    fun refreshKpiDetail() {
        // A null kpiList counts as zero, so the label reads "0 KPI". No plural form is applied
        // here, so five items give "5 KPI".
        kpiCount = norsaTec.kpiList?.size ?: 0
        findViewById<TextView>(R.id.countKpiTv).text = "$kpiCount KPI"

        // The string template shows a null norsaTecName as the text "null".
        findViewById<TextView>(R.id.periodNameTv).text =
            "${norsaTec.norsaTecName}"

        // Null and empty lists are treated alike. Each branch sets all three views, so a later
        // call can switch the screen either way.
        if (norsaTec.kpiList.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.infoLl).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.kpiListDetailRv).visibility =
                View.GONE
        } else {

            // The !! follows the check above, which lets only a non-null, non-empty list reach
            // this branch. The adapter is rebuilt on each call.
            kpiListAdapter = KpiListAdapter(
                this,
                norsaTec.kpiList!!,
                KpiListClickHandler(this)
            )
            findViewById<RecyclerView>(R.id.kpiListDetailRv).apply {
                adapter = kpiListAdapter
            }
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.kpiListDetailRv).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.infoLl).visibility =
                View.VISIBLE
        }
    }

    /**
     * The up arrow acts as back, and returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
