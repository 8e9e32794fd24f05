package co.evnero.bosscompany.kpi

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.task.fromTools
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.packages.buyPaid
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import android.view.View
import app.kpi.menu.KpiMenuDialog
import standin.routes.PackagesRoutes
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.LocalDate

/** A period of this month with a one-indicator template, as KPI master leaves them; their numbers. */
fun StandInServer.kpiMasterData(companyId: String): Pair<String, String> {
    val today = LocalDate.now()
    val period = db.insert("kpi_periods", "NorsaTecNo", mapOf("NorsaTecName" to "This month", "FromDate" to today.withDayOfMonth(1).toString(),
        "ToDate" to today.withDayOfMonth(today.lengthOfMonth()).toString(), "CompanyID" to companyId))["NorsaTecNo"].toString()
    val indicator = db.insert("kpi_indicators", "KpiIndicatorNo", mapOf("KpiIndicatorName" to "Deals closed", "Measurement" to "deals",
        "KpiAutoGenerateNo" to null, "CompanyID" to companyId))["KpiIndicatorNo"].toString()
    val template = db.insert("kpi_templates", "KpiTemplateNo", mapOf("KpiTemplateName" to "Sales", "CompanyID" to companyId))["KpiTemplateNo"].toString()
    db.insert("kpi_template_details", null, mapOf("KpiTemplateNo" to template, "KpiIndicatorNo" to indicator, "KpiIndicatorName" to "Deals closed",
        "Measurement" to "deals", "Weight" to "100", "Target" to "10", "DirectlyProportional" to "1"))
    return period to template
}

/** KPI "Q4 sales" of [period] and [template], made by boss, who scored Ana Putri [value] on its indicator; the KPI's and the score row's numbers. */
fun StandInServer.scoredKpi(companyId: String, period: String, template: String, value: String?): Pair<String, String> {
    val kpi = db.insert("kpis", "KpiNo", mapOf("KpiName" to "Q4 sales", "NorsaTecNo" to period, "KpiTemplateNo" to template,
        "CompanyID" to companyId, "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00"))["KpiNo"].toString()
    val indicator = db.where("kpi_template_details") { it["KpiTemplateNo"] == template }.single()["KpiIndicatorNo"]
    return kpi to db.insert("kpi_scores", "KpiEmployeeDetailNo", mapOf("KpiNo" to kpi, "KpiEmployeeNo" to db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"],
        "EvaluatorUserName" to "boss", "KpiIndicatorNo" to indicator, "Value" to value))["KpiEmployeeDetailNo"].toString()
}

/** Opens the screen [opener] started for a result, lets [act] pick in it, and hands its result back to [opener]. */
fun StandInRule.pick(opener: AppCompatActivity, act: (Activity) -> Unit) {
    val started = shadowOf(opener).nextStartedActivityForResult
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started.intent.component!!.className) as Class<Activity>
    val picker = Robolectric.buildActivity(type, started.intent).setup().get()
    settle()
    act(picker)
    assertTrue(picker.isFinishing)
    shadowOf(opener).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    settle()
}


/** The KPI dashboard as the tools tab's KPI card opens it, once the company has bought a KPI package. */
fun StandInRule.kpiDashboard(companyId: String): KpiActivity {
    val kpi = PackagesRoutes.offer(server, PackagesRoutes.KPI, "KPI monthly", "kpi_month", "", "30", "15")
    buyPaid(server.db.find("companies", "CompanyID", companyId)["apiKey"].toString(), "Kpi", kpi["PackageID"].toString())
    return fromTools(R.id.kpiRl, KpiActivity::class.java)
}

/** The [type] screen as the dashboard's KPI menu opens it from its [row]. */
fun <T : Activity> StandInRule.fromKpiMenu(companyId: String, row: Int, type: Class<T>): T {
    val dashboard = kpiDashboard(companyId)
    return opened(dashboard, type) {
        shadowOf(dashboard).clickMenuItem(R.id.kpiMenu)
        settle(1)
        dashboard.supportFragmentManager.fragments.filterIsInstance<KpiMenuDialog>().single().dialog!!.findViewById<View>(row).performClick()
    }
}
