/*
 * Lists the KPI periods for a chosen date range. onCreate sets the toolbar from intent extras and
 * copies the periods already held by the view model's repository into kpiPeriods. It then observes
 * the period summary and calls refreshKpiList once. refreshKpiList reads kpiPeriods on every call,
 * so code that replaces the list must call it again for the screen to match.
 */
package co.evnero.bosscompany.module.kpi.dashboard

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.adapter.NorsaTecAdapter
import app.kpi.dashboard.KpiListPeriodsObserver
import app.kpi.dashboard.NorsaTecClickHandler
import app.kpi.viewmodel.NorsaTecViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KpiListActivity : BaseActivity() {

    /**
     * Both dates are set in onCreate from the fromDate and toDate extras, and become an empty
     * string when an extra is missing.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    private lateinit var kpiAdapter: NorsaTecAdapter
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = NorsaTecViewModel::class) }
    private val gson = Gson()
    var kpiPeriods = mutableListOf<NorsaTec>()
    private var kpiCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            title = getString(R.string.kpi_list)
            subtitle = intent?.getStringExtra("DATE_PERIOD")
            setDisplayHomeAsUpEnabled(true)
        }

        fromDate = intent.getStringExtra("fromDate") ?: ""
        toDate = intent.getStringExtra("toDate") ?: ""
        // The repository's period data must already be loaded, because a null LiveData value or
        // null data throws here. toMutableList makes a copy, so changing kpiPeriods leaves the
        // repository's list untouched.
        kpiPeriods = viewModel.repository.getKpiPeriods().value?.data!!.toMutableList()

        viewModel.periodSummary.observe(this, KpiListPeriodsObserver<Any>(this))

        refreshKpiList()

    }

    fun refreshKpiList() {
        // The count and the plural test both use the current size: 3 periods give "3 KPI's"
        // followed by the period text, while 1 or 0 take the singular form.
        kpiCount = kpiPeriods.size
        findViewById<TextView>(R.id.totalKpiTv).apply {

            // Plural suffix when more than one period is listed
            text = StringBuilder("${getString(R.string.showing)} $kpiCount KPI").append(
                if (kpiPeriods.size > 1) {
                    "'s " + getString(R.string.in_selected_period)
                }else{
                    " " + getString(R.string.in_selected_period)
                }
            ).toString()
        }

        // Each branch sets all three views, so a later call can switch the screen in either
        // direction.
        if (kpiPeriods.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.infoLl).visibility = View.GONE
            findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.GONE
        } else {
            // A new adapter is built on every call, so the list shows kpiPeriods as it is at that
            // moment.
            kpiAdapter = NorsaTecAdapter(
                this,
                kpiPeriods,
                NorsaTecClickHandler(this)
            )
            findViewById<RecyclerView>(R.id.kpiListRv).apply {
                adapter = kpiAdapter
            }
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.VISIBLE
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
