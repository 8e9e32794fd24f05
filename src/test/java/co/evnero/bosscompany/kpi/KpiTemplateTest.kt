/*
 * Robolectric tests that drive the KPI template screens through their views and then check the
 * rows stored in the rule's server database. They cover four cases: saving a template built from
 * the company's own indicators, keeping a typed weight tied to its indicator while the list
 * recycles rows, filling a template through the library's industry, function and indicator
 * pickers, and searching for and deleting a template on KPI master. Before each test, logIn signs
 * a company in. The tests seed rows with db.insert, open screens the way the app does (openEditor,
 * fromKpiMenu) and use standIn.pick to run each picker and hand its result back to the screen that
 * opened it.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.row
import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.tapRow
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
import com.xw.repo.XEditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.DialogFragment
import app.kpi.template.KpiTemplateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KpiTemplateTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule, server and
     * database.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads standIn.server.db at that moment instead of keeping a reference
     * taken at construction.
     */
    private val db get() = standIn.server.db
    /**
     * Set by logIn before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Returns the generated KpiIndicatorNo from the inserted row, so tests can compare it with the
     * KpiIndicatorNo stored on a template detail.
     */
    private fun newIndicator(name: String) = db.insert("kpi_indicators", "KpiIndicatorNo", mapOf("KpiIndicatorName" to name, "Measurement" to "deals",
        "KpiAutoGenerateNo" to null, "CompanyID" to companyId))["KpiIndicatorNo"]

    /** The template editor opened from KPI master's new-template button. */
    private fun openEditor(): KpiTemplateActivity {
        // fromKpiMenu goes dashboard, KPI menu, then the kpiMasterLl row, and returns KPI master
        // once it is open.
        val master = standIn.fromKpiMenu(companyId, R.id.kpiMasterLl, KpiMasterActivity::class.java)
        master.findViewById<View>(R.id.newTemplateFab).performClick()
        // Builds the editor from the intent that master started, so the editor gets the same
        // extras; reading nextStartedActivity also removes it from master's queue.
        val editor = Robolectric.buildActivity(KpiTemplateActivity::class.java, shadowOf(master).nextStartedActivity).setup().get()
        standIn.settle()
        return editor
    }

    /** Names the template, gives its first indicator [weight] and [target], and saves it. */
    private fun KpiTemplateActivity.save(weight: String, target: String?) {
        // The name is always "Sales", which the tests assert on the stored template.
        findViewById<XEditText>(R.id.templateNameXet).setText("Sales")
        // Only row 0 is filled in; any other rows are saved with whatever values they start with.
        val row = findViewById<RecyclerView>(R.id.listTemplateRv).row(0)
        row.findViewById<XEditText>(R.id.weightXet).setText(weight)
        // A null target leaves the field untouched, so a test can check the target a row starts
        // with.
        target?.let { row.findViewById<XEditText>(R.id.targetXet).setText(it) }
        findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
    }

    @Test
    fun createsATemplateFromTheCompanysIndicators() {
        val indicator = newIndicator("Deals closed")
        val editor = openEditor()

        editor.findViewById<View>(R.id.indicatorRl).performClick()
        // Selects the first indicator and confirms with checkFab; pick also asserts that the
        // picker finished before its result reaches the editor.
        standIn.pick(editor) { it.findViewById<RecyclerView>(R.id.kpiIndicatorRv).tapRow(0); it.findViewById<View>(R.id.checkFab).performClick() }
        editor.save("100", "10")

        // single() fails on zero or on several rows, so this proves exactly one template was saved
        // for the company.
        val template = db.where("kpi_templates") { it["CompanyID"] == companyId }.single()
        assertEquals("Sales", template["KpiTemplateName"])
        val detail = db.where("kpi_template_details") { it["KpiTemplateNo"] == template["KpiTemplateNo"] }.single()
        assertEquals(listOf(indicator, "100", "10"), listOf(detail["KpiIndicatorNo"], detail["Weight"], detail["Target"]))
        // The editor finishes itself only after a save goes through.
        assertTrue(editor.isFinishing)
    }

    @Test
    fun aTypedWeightStaysWithItsIndicatorWhenTheListScrolls() {
        // Six indicators, so on a screen one row high the list has to scroll and reuse row views.
        repeat(6) { newIndicator("Indicator ${it + 1}") }
        val editor = openEditor()
        editor.findViewById<View>(R.id.indicatorRl).performClick()
        standIn.pick(editor) { picker ->
            (0 until 6).forEach { picker.findViewById<RecyclerView>(R.id.kpiIndicatorRv).tapRow(it) }
            picker.findViewById<View>(R.id.checkFab).performClick()
        }
        editor.findViewById<XEditText>(R.id.templateNameXet).setText("Sales")
        val list = editor.findViewById<RecyclerView>(R.id.listTemplateRv)
        // Only the first indicator gets a weight; the other five keep their starting weight, which
        // the final assertion expects as "1".
        list.row(0).findViewById<XEditText>(R.id.weightXet).setText("95")

        // on a screen a row high, scrolling down and back up shows each indicator in rows other ones left
        val rowHeight = list.row(0).height
        ((1 until 6) + (4 downTo 0)).forEach { list.scrollToPosition(it); list.laidOut(rowHeight) }
        // The round trip visits positions 1 to 5 and then 4 back to 0, so each row view has shown
        // other indicators before the save.
        editor.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val template = db.where("kpi_templates") { it["CompanyID"] == companyId }.single()
        val details = db.where("kpi_template_details") { it["KpiTemplateNo"] == template["KpiTemplateNo"] }
        // If the typed 95 had followed a reused view instead of its indicator, it would show up at
        // another index or twice here.
        assertEquals(listOf("95", "1", "1", "1", "1", "1"), details.map { it["Weight"] })
    }

    @Test
    fun startsATemplateFromTheLibrarysIndustryAndFunction() {
        // The company's own indicator; the library indicator points to it through RefNo, and the
        // saved detail must store this key.
        val indicator = newIndicator("Deals closed")
        // Industry, function and indicator are linked through their parents' keys, so each picker
        // shows exactly one row.
        val industry = db.insert("kpi_library_industries", "KpiTemplateIndustryNo", mapOf("KpiTemplateIndustryName" to "Retail"))["KpiTemplateIndustryNo"]
        val function = db.insert("kpi_library_functions", "KpiTemplateFunctionNo", mapOf("KpiTemplateFunctionName" to "Sales",
            "KpiTemplateIndustryNo" to industry))["KpiTemplateFunctionNo"]
        db.insert("kpi_library_indicators", "KpiTemplateIndicatorNo", mapOf("KpiTemplateIndicatorName" to "Deals closed",
            "KpiTemplateFunctionNo" to function, "RefNo" to indicator))
        val editor = openEditor()

        // Starts the first picker, for industries.
        editor.findViewById<View>(R.id.useTemplateFab).performClick()
        standIn.pick(editor) { industries ->
            industries.findViewById<RecyclerView>(R.id.kpiTemplateIndustryRv).tapRow(0)
            // Each picker opens the next one, so pick is nested and the results travel back one
            // level at a time; the cast is needed because act receives a plain Activity.
            standIn.pick(industries as AppCompatActivity) { functions ->
                functions.findViewById<RecyclerView>(R.id.kpiTemplateFunctionRv).tapRow(0)
                standIn.pick(functions as AppCompatActivity) { indicators ->
                    indicators.findViewById<View>(R.id.selectAllTv).performClick()
                    indicators.findViewById<View>(R.id.useTemplateButton).performClick()
                    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                    standIn.settle(1)
                }
            }
        }
        // The editor already holds the library indicator by name before anything is saved.
        assertEquals(listOf("Deals closed"), editor.selectedItems.map { it.kpiIndicatorName })
        // No target is typed here, so the stored target is the one the row started with.
        editor.save("100", null)

        val template = db.where("kpi_templates") { it["CompanyID"] == companyId }.single()
        val detail = db.where("kpi_template_details") { it["KpiTemplateNo"] == template["KpiTemplateNo"] }.single()
        // a library indicator starts with a target of 1
        assertEquals(listOf(indicator, "100", "1"), listOf(detail["KpiIndicatorNo"], detail["Weight"], detail["Target"]))
    }

    @Test
    fun findsATemplateBySearchAndDeletesIt() {
        // Seeds a period, an indicator and a "Sales" template, so the company now has two
        // templates, "Sales" and "Retail ops".
        standIn.server.kpiMasterData(companyId)
        db.insert("kpi_templates", "KpiTemplateNo", mapOf("KpiTemplateName" to "Retail ops", "CompanyID" to companyId))
        val master = standIn.fromKpiMenu(companyId, R.id.kpiMasterLl, KpiMasterActivity::class.java)
        // single() requires exactly one KpiTemplateFragment on master.
        val templates = master.supportFragmentManager.fragments.filterIsInstance<KpiTemplateFragment>().single()
        val list = templates.requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv)

        // "RET" matches "Retail ops" but not "Sales"; only its lower-case "ret" appears in the
        // name, so the count of 1 shows the search ignores case.
        templates.requireView().findViewById<XEditText>(R.id.kpiTemplateSearchXet).setText("RET")
        assertEquals(1, list.adapter!!.itemCount)
        // Tapping row 0 of the filtered list opens a DialogFragment in the fragment's child
        // fragment manager.
        list.tapRow(0)
        standIn.settle(1)
        // Picks the delete option in that dialog, which then raises a confirmation AlertDialog.
        templates.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<View>(R.id.deleteKpiTv).performClick()
        standIn.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the delete request finish before the database and the list are checked.
        standIn.settle()

        // Only "Sales" remains both in the database and in the fragment's list, so the tap on
        // filtered row 0 acted on "Retail ops" and not on the first template in the full list.
        assertEquals(listOf("Sales"), db.where("kpi_templates") { it["CompanyID"] == companyId }.map { it["KpiTemplateName"] })
        assertEquals(listOf("Sales"), templates.templates.map { it.kpiTemplateName })
    }
}
