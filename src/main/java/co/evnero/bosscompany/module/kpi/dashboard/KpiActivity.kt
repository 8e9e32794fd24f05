/*
 * Shows a KPI dashboard for a date range that defaults to the current month. onCreate sets up the
 * toolbar, reads an optional favorites feature from the intent, and derives two permission sets
 * from the view model's home data. It then registers two LiveData observers and starts a load for
 * the range. Rows built by createKpiAdapter open KpiDetailActivity with the same range. A
 * successful activity result reloads the list, and the menu opens KpiMenuDialog.
 */
package co.evnero.bosscompany.module.kpi.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson

import app.network.api.formatDateOrDash
import app.network.api.makeVisible
import app.ui.model.RolePermission
import app.kpi.menu.KpiMenuDialog
import app.kpi.dashboard.KpiCountObserver
import app.kpi.dashboard.KpiListObserver
import app.kpi.adapter.KpiListAdapter
import app.kpi.callback.KpiListCallback
import app.kpi.viewmodel.KpiDateRangeViewModel

import kotlinx.android.synthetic.main.activity_kpi.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KpiActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var periods: List<NorsaTec>

    /**
     * Both dates are "yyyy-MM-dd" strings set in onCreate. The same values go to every loadKpis
     * call and to the detail intent.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    var firstLoad = true

    private lateinit var calendar: Calendar
    private lateinit var dateFormat: DateFormat

    val serializer = Gson()
    val viewModel: KpiDateRangeViewModel by viewModel()
    lateinit var rolePermission: RolePermission
    lateinit var roleKpiMasterPermission: RolePermission

    var favoritesFeature: FavoritesFeature? =  null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.kpi_dashboard)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra leaves favoritesFeature null. A value that matches no constant name
        // makes valueOf throw.
        intent?.getStringExtra("favoritesFeature")?.let {
            favoritesFeature = FavoritesFeature.valueOf(it)
        }

        // If the home data, its role data or a matching module is missing, this falls back to full
        // permissions with all four flags true.
        rolePermission = viewModel.getHomeData()?.roleData
                ?.companyRoleModules
                ?.firstOrNull { it.moduleID == "" }
                ?.let {
                    RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
                } ?: RolePermission(true, true, true, true)

        roleKpiMasterPermission = viewModel.getHomeData()?.roleData
                ?.companyRoleModules
                ?.firstOrNull { it.moduleID == "" }
                ?.let {
                    RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
                } ?: RolePermission(true, true, true, true)

        // The calendar starts at the current date, and dateFormat uses Locale.US so the digits and
        // layout stay fixed whatever the device locale.
        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Default range: first to last day of the current month
        calendar.run {
            set(Calendar.DAY_OF_MONTH, 1)
            fromDate = dateFormat.format(calendar.time)
            set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            toDate = dateFormat.format(calendar.time)
        }

        a_dateTv.setText(buildString {
            append("$fromDate".formatDateOrDash())
            append(" - ")
            append("$toDate".formatDateOrDash())
        })

        // Both observers are registered before loadKpis, so the results reach them. They are bound
        // to this activity's lifecycle.
        viewModel.kpiSummaryData.observe(this, KpiListObserver<Any>(this))
        val kpiCountObserver = KpiCountObserver(this)

        viewModel.periodData.observe(this, kpiCountObserver)

        // The loading view is shown before the request starts.
        loadingRl.makeVisible()
        viewModel.loadKpis(fromDate, toDate)

        // The add button is hidden only when the insert permission is false.
        if (!rolePermission.insert) addNewKpi.hide()
    }

    fun createKpiAdapter(summaryList: List<KpiList>): KpiListAdapter {
        return KpiListAdapter(this, summaryList, object : KpiListCallback {
            override fun onKpiListLoaded(kpiList: KpiList) {
                val intent = Intent(this@KpiActivity, KpiDetailActivity::class.java)
                // The row is sent as Gson JSON under "EMPLOYEE_LIST", together with the current
                // range.
                intent.putExtra("EMPLOYEE_LIST", serializer.toJson(kpiList))
                intent.putExtra("fromDate", fromDate)
                intent.putExtra("toDate", toDate)
                startActivity(intent)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload runs for any request code, as long as the result is RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.loadKpis(fromDate, toDate)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_kpi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.kpiMenu -> {
                val kpiMenuDialog = KpiMenuDialog()
                val bundle = Bundle()
                // The dialog receives only the view flag of the master permission.
                bundle.putBoolean("allowKpiMaster", roleKpiMasterPermission.view)
                kpiMenuDialog.arguments = bundle
                kpiMenuDialog.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button, and the super result is still returned.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
