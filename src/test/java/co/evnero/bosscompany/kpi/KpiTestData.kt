package co.evnero.bosscompany.kpi

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import co.evnero.bosscompany.StandInRule
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.HomeData
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import standin.routes.CoreRoutes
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

/** The home data the main screen loads before the tools open (the company's own account among them). */
fun StandInRule.homeDataLoaded(username: String = "boss") {
    val company = CoreRoutes.publicCompany(server.db.find("companies", "UserName", username))
    val gson = Gson()
    GlobalContext.get().get<HomeDataState>().setHomeData(gson.fromJson(gson.toJson(mapOf("Company" to company)), HomeData::class.java))
}
