/*
 * Tests the KPI master screen opened from the KPI menu, which holds the indicator, period and
 * template lists as fragments. Helpers open create dialogs from the fabs, or edit and delete
 * actions through a row's action dialog, fill them, press the positive button and settle so the
 * changes reach standIn.server.db. Tests then check both the db rows and the fragment's in-memory
 * lists. After a row tap the action dialog is read after settle(1), taken as the last
 * DialogFragment in the list fragment's child manager.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.row
import co.evnero.bosscompany.tapRow
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.kpi.indicator.KpiIndicatorDialog
import app.kpi.indicator.KpiIndicatorFragment
import app.norsatec.view.NorsaTecFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import com.xw.repo.XEditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.task.setDate

@RunWith(RobolectricTestRunner::class)
class KpiMasterTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /** KPI master as the KPI menu opens it. */
    private fun openMaster() = standIn.fromKpiMenu(companyId, R.id.kpiMasterLl, KpiMasterActivity::class.java)

    /**
     * Returns the one attached fragment of type T; reified lets filterIsInstance check T at
     * runtime, and single() fails if the type is missing or attached twice.
     */
    private inline fun <reified T> KpiMasterActivity.fragment(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Taps new indicator, checks that its dialog stays open, and saves [name] in it. */
    private fun createIndicator(master: KpiMasterActivity, name: String) {
        master.findViewById<View>(R.id.newIndicatorFab).performClick()
        standIn.settle()
        val dialog = master.fragment<KpiIndicatorDialog>().dialog as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<XEditText>(R.id.indicatorNameXet)!!.setText(name)
        dialog.findViewById<XEditText>(R.id.measurementXet)!!.setText("deals")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    /** Taps the indicator in row [position], chooses edit, checks that its dialog stays open, and renames it [name]. */
    private fun editIndicator(master: KpiMasterActivity, position: Int, name: String) {
        val indicators = master.fragment<KpiIndicatorFragment>()
        indicators.requireView().findViewById<RecyclerView>(R.id.kpiIndicatorRv).tapRow(position)
        standIn.settle(1)
        // last() takes the most recently added dialog fragment, which is the action dialog of the
        // row just tapped even if older ones are still attached.
        indicators.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<View>(R.id.editKpiTv).performClick()
        standIn.settle()
        // The edit dialog is looked up in the indicator fragment's child manager, while
        // createIndicator finds its dialog through the activity's manager.
        val dialog = indicators.childFragmentManager.fragments.filterIsInstance<KpiIndicatorDialog>().last().dialog as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<XEditText>(R.id.indicatorNameXet)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    @Test
    fun createsASecondIndicatorRightAfterTheFirstThenEditsBoth() {
        val master = openMaster()
        createIndicator(master, "Deals closed")
        // The first save is checked in both the db and the fragment list before the second create
        // runs.
        assertEquals("Deals closed", db.where("kpi_indicators") { it["CompanyID"] == companyId }.single()["KpiIndicatorName"])
        assertEquals(listOf("Deals closed"), master.fragment<KpiIndicatorFragment>().kpiIndicators.map { it.kpiIndicatorName })

        createIndicator(master, "Calls made")

        // The db returns rows in insertion order, while the screen lists them by name, as the
        // comment below notes.
        assertEquals(listOf("Deals closed", "Calls made"), db.where("kpi_indicators") { it["CompanyID"] == companyId }.map { it["KpiIndicatorName"] })

        // rows by name: "Calls made", then "Deals closed"
        editIndicator(master, 0, "Calls taken")
        editIndicator(master, 1, "Deals won")
        // Row 0 (Calls made) became Calls taken and row 1 (Deals closed) became Deals won; the db
        // list stays in insertion order.
        assertEquals(listOf("Deals won", "Calls taken"), db.where("kpi_indicators") { it["CompanyID"] == companyId }.map { it["KpiIndicatorName"] })
    }

    /** Checks that the period dialog shown last stays open, names the period [name], picks 1 Jan to 31 Mar 2027 and saves it. */
    private fun savePeriod(name: String) {
        // Cast to the platform AlertDialog here, not the androidx one used for the indicator
        // dialogs.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<XEditText>(R.id.periodeNameXet)!!.setText(name)
        dialog.findViewById<View>(R.id.startPeriodLl)!!.performClick()
        // Months are zero-based here: 0 is January and 2 is March, matching the expected
        // 2027-01-01 and 2027-03-31.
        standIn.setDate(2027, 0, 1)
        dialog.findViewById<View>(R.id.endPeriodLl)!!.performClick()
        standIn.setDate(2027, 2, 31)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    @Test
    fun addsASecondPeriodThenEditsBoth() {
        val master = openMaster()
        master.findViewById<View>(R.id.newPeriodFab).performClick()
        standIn.settle()
        savePeriod("Q1 2027")
        val period = db.where("kpi_periods") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Q1 2027", "2027-01-01", "2027-03-31"), listOf(period["NorsaTecName"], period["FromDate"], period["ToDate"]))
        assertEquals(listOf("Q1 2027"), master.fragment<NorsaTecFragment>().kpiPeriods.map { it.norsaTecName })

        master.findViewById<View>(R.id.newPeriodFab).performClick()
        standIn.settle()
        savePeriod("Q2 2027")
        val periods = master.fragment<NorsaTecFragment>()
        // Rows 0 and 1 hold Q1 then Q2; each is edited through its action dialog and renamed with
        // savePeriod, so both keep the same dates.
        for ((row, name) in listOf(0 to "Q1 2027 sales", 1 to "Q2 2027 sales")) {
            periods.requireView().findViewById<RecyclerView>(R.id.norsaTecRv).tapRow(row)
            standIn.settle(1)
            periods.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<View>(R.id.editKpiTv).performClick()
            standIn.settle()
            savePeriod(name)
        }

        assertEquals(listOf("Q1 2027 sales", "Q2 2027 sales"), db.where("kpi_periods") { it["CompanyID"] == companyId }.map { it["NorsaTecName"] })
    }

    @Test
    fun deletesTheIndicatorsChosenInSelectionMode() {
        for (name in listOf("Attendance", "Complaints", "Deals closed"))
            db.insert("kpi_indicators", "KpiIndicatorNo", mapOf("KpiIndicatorName" to name, "Measurement" to "count", "KpiAutoGenerateNo" to null, "CompanyID" to companyId))
        val master = openMaster()
        val list = master.fragment<KpiIndicatorFragment>().requireView().findViewById<RecyclerView>(R.id.kpiIndicatorRv)
        // The long click on row 0's card starts selection mode with that row chosen; tapping row 2
        // then adds it, leaving row 1 unchosen.
        list.row(0).findViewById<View>(R.id.kpiIndicatorCv).performLongClick()
        list.tapRow(2)
        // In selection mode the fab leads to a confirmation dialog, read as the latest dialog;
        // confirming removes both chosen rows.
        master.findViewById<View>(R.id.newIndicatorFab).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        assertEquals(listOf("Complaints"), db.where("kpi_indicators") { it["CompanyID"] == companyId }.map { it["KpiIndicatorName"] })
        assertEquals(listOf("Complaints"), master.fragment<KpiIndicatorFragment>().kpiIndicators.map { it.kpiIndicatorName })
    }

    @Test
    fun deletesAnUnusedPeriodAndKeepsOneThatHasKpis() {
        val (used, _) = standIn.server.kpiMasterData(companyId)
        // Gives the period from kpiMasterData a KPI, so deleting that period must be refused; the
        // Q1 2027 period inserted next has none.
        db.insert("kpis", "KpiNo", mapOf("KpiName" to "Q4 sales", "NorsaTecNo" to used, "CompanyID" to companyId))
        db.insert("kpi_periods", "NorsaTecNo", mapOf("NorsaTecName" to "Q1 2027", "FromDate" to "2027-01-01", "ToDate" to "2027-03-31", "CompanyID" to companyId))
        val periods = openMaster().fragment<NorsaTecFragment>()

        // rows by name: "Q1 2027", then "This month"
        deletePeriodRow(periods, 1)
        // The refusal appears as this message in the latest AlertDialog, and the final asserts
        // show the period is kept.
        assertEquals("The period still has KPIs", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        deletePeriodRow(periods, 0)

        assertEquals(listOf("This month"), db.where("kpi_periods") { it["CompanyID"] == companyId }.map { it["NorsaTecName"] })
        assertEquals(listOf("This month"), periods.kpiPeriods.map { it.norsaTecName })
    }

    @Test
    fun anActionDialogThatARotationRecreatedClosesOnATap() {
        standIn.server.kpiMasterData(companyId)
        var master = openMaster()
        // Each list in turn: tap row 0 to show its action dialog, recreate the activity, then tap
        // edit in the dialog that came back.
        for (list in listOf(R.id.kpiIndicatorRv, R.id.norsaTecRv, R.id.kpiTemplateRv)) {
            master.findViewById<RecyclerView>(list).tapRow(0)
            standIn.settle(1)
            master.recreate()
            standIn.settle()
            // getLatestDialog returns the dialog shown after recreation, which belongs to the new
            // activity instance.
            val actions = ShadowDialog.getLatestDialog()
            actions.findViewById<View>(R.id.editKpiTv).performClick()
            assertFalse(actions.isShowing)
            // The next round must use the recreated activity, so master is taken from the dialog's
            // owner.
            master = actions.ownerActivity as KpiMasterActivity
        }
    }

    /** Taps a period, chooses delete and confirms it. */
    private fun deletePeriodRow(periods: NorsaTecFragment, position: Int) {
        periods.requireView().findViewById<RecyclerView>(R.id.norsaTecRv).tapRow(position)
        standIn.settle(1)
        val actions = periods.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!
        actions.findViewById<View>(R.id.deleteKpiTv).performClick()
        // settle(1) before the confirmation is read as the latest shown dialog and accepted.
        standIn.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

}
