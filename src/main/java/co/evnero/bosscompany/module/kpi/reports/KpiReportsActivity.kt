/*
 * Shows four KPI report rows, and each row gets a KpiReportsClickListener built from an index 0 to
 * 3 and this activity. The companion's launchFilter starts KpiReportsFilterActivity and passes the
 * chosen KpiReports as its toString() text under the "kpiReports" extra.
 */
package co.evnero.bosscompany.module.kpi.reports

import android.content.Intent
import android.os.Bundle
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.KpiReports
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_reports.*
import unnamed.KpiReportsClickListener

class KpiReportsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_reports)

        // The toolbar must become the support action bar first, because until then
        // supportActionBar is null and the run block below would be skipped.
        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.kpi_reports)
            setDisplayHomeAsUpEnabled(true)
        }

        // the index selects which report the shared listener opens
        kpiReportsEmployeeByPeriodLl.setOnClickListener(
            KpiReportsClickListener(
                0,
                this
            )
        )
        kpiReportsEmployeeByEvaluatorLl.setOnClickListener(
            KpiReportsClickListener(
                1,
                this
            )
        )
        kpiReportsAllEmployeeByPeriodLl.setOnClickListener(
            KpiReportsClickListener(
                2,
                this
            )
        )
        kpiReportsAllEmployeeGrowthLl.setOnClickListener(
            KpiReportsClickListener(
                3,
                this
            )
        )
    }

    /**
     * Closes this screen on the toolbar's up arrow and still returns the base class result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        /**
         * The report travels as a plain String rather than as the enum itself, so the receiving
         * screen has to read it with getStringExtra and map the text back.
         */
        @JvmStatic
        fun launchFilter(activity: KpiReportsActivity, kpiReports: KpiReports) {
            KpiReportsFilterActivity::class.java.also {
                val intent = Intent(activity, it)
                intent.putExtra("kpiReports", kpiReports.toString())
                activity.startActivity(intent)
            }
        }
    }
}
