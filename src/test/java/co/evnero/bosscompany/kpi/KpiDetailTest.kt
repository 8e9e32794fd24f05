/*
 * Robolectric tests act on one KPI through its detail screen: renaming it through the manage
 * screen, deleting it after a confirmation, and exporting and sharing the all-employees report.
 * Before each test, a company is logged in and one KPI is created from fresh master data with a
 * null score; its KpiNo is kept for the database checks. openDetail reaches the detail the way a
 * user does, by tapping the first row of the dashboard list and building the activity from the
 * intent that tap started.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.tapRow
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.Manifest
import android.widget.TextView
import app.kpi.reports.ui.KpiReportsBottomSheet

@RunWith(RobolectricTestRunner::class)
class KpiDetailTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String
    private lateinit var kpiNo: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
        val (period, template) = standIn.server.kpiMasterData(companyId)
        // scoredKpi returns a pair whose first element is the new KpiNo; here it is called with a
        // null score.
        kpiNo = standIn.server.scoredKpi(companyId, period, template, null).first
    }

    /** The KPI opened from the dashboard, as a user gets there. */
    private fun openDetail(): KpiDetailActivity {
        val dashboard = standIn.kpiDashboard(companyId)
        dashboard.findViewById<RecyclerView>(R.id.kpiListRv).tapRow(0)
        return Robolectric.buildActivity(KpiDetailActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    @Test
    fun renamesAKpi() {
        val detail = openDetail()
        shadowOf(detail).clickMenuItem(R.id.itemEditKpi)
        // The edit menu item starts KpiManageActivity for a result, and the intent of that request
        // builds the manage screen.
        val started = shadowOf(detail).nextStartedActivityForResult
        val manage = Robolectric.buildActivity(KpiManageActivity::class.java, started.intent).setup().get()
        standIn.settle()
        manage.findViewById<XEditText>(R.id.kpiNameXet).setText("Q4 sales and returns")
        manage.findViewById<android.view.View>(R.id.kpiSaveBt).performClick()
        standIn.settle()
        assertTrue(manage.isFinishing)
        // The manage screen's result code and intent are handed back to the detail, as the
        // framework would do after the manage screen finished.
        shadowOf(detail).receiveResult(started.intent, shadowOf(manage).resultCode, shadowOf(manage).resultIntent)

        assertEquals("Q4 sales and returns", db.find("kpis", "KpiNo", kpiNo)["KpiName"])
        assertEquals("Q4 sales and returns", detail.kpiList.kpiName)
        // After the rename, exactly one score row remains for this KPI and the evaluator user
        // boss.
        assertEquals(1, db.where("kpi_scores") { it["KpiNo"] == kpiNo && it["EvaluatorUserName"] == "boss" }.size)
    }

    @Test
    fun deletesAKpi() {
        val detail = openDetail()
        shadowOf(detail).clickMenuItem(R.id.itemDeleteKpi)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // find returns null once the row has been deleted.
        assertEquals(null, db.find("kpis", "KpiNo", kpiNo))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun exportsTheAllEmployeesReportOfItsPeriod() {
        // Grants the storage write permission before the detail opens and the report is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = openDetail()
        shadowOf(detail).clickMenuItem(R.id.itemCreateReport)
        standIn.settle()

        // The report rows come from the view model's evaluatorLiveData once settle has run; one
        // employee row with one indicator is expected.
        val rows = detail.viewModel().evaluatorLiveData.value!!.data!!
        assertEquals(listOf("Ana Putri" to "Q4 sales"), rows.map { it.employeeName to it.kpiName })
        assertEquals(listOf("Deals closed"), rows.single().score.map { it.kpiIndicatorName })
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<KpiReportsBottomSheet>().single()
        // The file name starts with a fixed prefix, followed by a part that varies.
        assertTrue(sheet.requireView().findViewById<TextView>(R.id.kpiReportFileNameTv).text.startsWith("KPI_All_Employees_"))

        // shared from the device's Documents folder
        sheet.requireView().findViewById<android.view.View>(R.id.kpiReportShareBt).performClick()
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; that share
        // intent's EXTRA_STREAM is the report's Uri.
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Reading that Uri through the content resolver checks that the shared file contains the
        // expected employee name.
        assertTrue(detail.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.reader().readText().contains("Ana Putri"))
    }
}
