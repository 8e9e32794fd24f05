package co.evnero.bosscompany.crm

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.bought
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.loggedIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.routes.PackagesRoutes

/** The CRM dashboard opened by the main screen's tools card, once its data has come back. */
fun StandInRule.openCrm(): CrmActivity = tapped(main(), CrmActivity::class.java, R.id.crmRl)

/** Starts the activity that [from] asked for last, as the system would. */
fun <T : Activity> StandInRule.nextActivity(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component?.className}" }
    val controller = Robolectric.buildActivity(type, intent).setup()
    settle()
    return controller
}

/** Lays out a list so its rows exist, and returns it. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(0, 0); layout(0, 0, 1000, 4000)
    return this
}

/** A company logged in by the app, with a CRM package bought, one employee who can own leads and one lead company; returns the company id. */
fun StandInRule.crmCompany(): String {
    val company = loggedIn()
    bought(PackagesRoutes.CRM, "Crm")
    server.db.insert("employees", "EmployeeNo", mapOf("CompanyID" to company, "EmployeeName" to "Budi Sales", "EmployeeID" to "E-1", "UserName" to "budi"))
    server.db.insert("leadCompanies", "LeadCompanyNo", mapOf("CompanyID" to company, "LeadCompanyName" to "Globex", "Industry" to "Retail"))
    return company
}

/** In the picker dialog shown last, taps row [index] of its list [listId] and saves. */
fun StandInRule.pickInDialog(listId: Int, index: Int = 0) {
    settle()
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    dialog.findViewById<RecyclerView>(listId)!!.laidOut().getChildAt(index).performClick()
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    settle()
}

/** Answers the dialog shown last with its positive button. */
fun StandInRule.confirmDialog() {
    (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    settle()
}

/** A lead status of the company stored on the stand-in. */
fun StandInRule.status(company: String, name: String, order: Int) =
    server.db.insert("leadStatuses", "LeadStatusNo", mapOf("CompanyID" to company, "LeadStatusName" to name, "HexColor" to "#3399FF", "OrderNo" to order.toString()))
