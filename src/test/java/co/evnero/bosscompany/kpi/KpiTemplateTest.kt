package co.evnero.bosscompany.kpi

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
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

@RunWith(RobolectricTestRunner::class)
class KpiTemplateTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    @Test
    fun createsATemplateFromTheCompanysIndicators() {
        val indicator = db.insert("kpi_indicators", "KpiIndicatorNo", mapOf("KpiIndicatorName" to "Deals closed", "Measurement" to "deals",
            "KpiAutoGenerateNo" to null, "CompanyID" to companyId))["KpiIndicatorNo"]
        val master = Robolectric.buildActivity(KpiMasterActivity::class.java, Intent(RuntimeEnvironment.getApplication(), KpiMasterActivity::class.java)).setup().get()
        standIn.settle()
        master.findViewById<View>(R.id.newTemplateFab).performClick()
        val editor = Robolectric.buildActivity(KpiTemplateActivity::class.java, shadowOf(master).nextStartedActivity).setup().get()
        standIn.settle()

        editor.findViewById<View>(R.id.indicatorRl).performClick()
        standIn.pick(editor) { it.findViewById<RecyclerView>(R.id.kpiIndicatorRv).tapRow(0); it.findViewById<View>(R.id.checkFab).performClick() }
        editor.findViewById<XEditText>(R.id.templateNameXet).setText("Sales")
        val row = editor.findViewById<RecyclerView>(R.id.listTemplateRv).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)!!.itemView
        }
        row.findViewById<XEditText>(R.id.weightXet).setText("100")
        row.findViewById<XEditText>(R.id.targetXet).setText("10")
        editor.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val template = db.where("kpi_templates") { it["CompanyID"] == companyId }.single()
        assertEquals("Sales", template["KpiTemplateName"])
        val detail = db.where("kpi_template_details") { it["KpiTemplateNo"] == template["KpiTemplateNo"] }.single()
        assertEquals(listOf(indicator, "100", "10"), listOf(detail["KpiIndicatorNo"], detail["Weight"], detail["Target"]))
        assertTrue(editor.isFinishing)
    }
}
