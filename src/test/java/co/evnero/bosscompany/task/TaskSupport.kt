package co.evnero.bosscompany.task

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.main
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.tapped
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

/** A day of this month (the task list's default range), or [months] months away, as yyyy-MM-dd. */
fun day(dayOfMonth: Int, months: Int = 0): String = Calendar.getInstance().run {
    add(Calendar.MONTH, months)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)
}

/** A task stored on the stand-in for [employeeNo], with cards named [cards] (no progress yet). */
fun StandInRule.storedTask(companyId: String, employeeNo: Any?, title: String, date: String, vararg cards: String): String {
    val employee = server.db.find("employees", "EmployeeNo", employeeNo)
    val task = server.db.insert("tasks", "AssessmentNo", mapOf(
        "CompanyID" to companyId, "AssessmentTitle" to title, "AssessmentDate" to date, "TargetDate" to date,
        "Remarks" to "", "EmployeeNo" to employeeNo, "EmployeeName" to employee["EmployeeName"], "IsClosed" to "0",
        "CreatedBy" to "boss", "CreatedOn" to "$date 08:00:00", "AdditionalEmployees" to listOf<Any>(), "Progress" to "0",
        "StatusName" to "Not started",
    ))
    task["Details"] = cards.map { name ->
        server.db.insert("task_cards", "AssessmentDetailNo", mapOf(
            "AssessmentNo" to task["AssessmentNo"], "AssessmentName" to name, "AssessmentValue" to null, "Remarks" to "",
            "IsFinished" to "0", "UpdateOn" to "$date 09:00:00",
        )).let { card -> LinkedHashMap(card).apply { put("ProgressHistory", listOf<Any>()) } }
    }
    return task["AssessmentNo"].toString()
}

fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

/** Picks item [position] of the list dialog shown last. */
fun pick(position: Int) = latestAlert().listView.performItemClick(null, position, 0)

fun StandInRule.setDate(year: Int, month: Int, dayOfMonth: Int) = (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
    updateDate(year, month, dayOfMonth)
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    settle(1)
}

fun yes() = latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

/** Confirms the alert shown last and lets its call come back. */
fun StandInRule.confirm() {
    yes()
    settle()
}

/** The [type] screen as the main screen's tools [card] opens it, after the app's own login of the company (boss, secret). */
fun <T : Activity> StandInRule.fromTools(card: Int, type: Class<T>): T {
    GlobalContext.get().get<PositionApi>().changePassword("boss", "secret", "device-1")
    settle()
    return tapped(main(), type, card)
}

/**
 * The [type] screen as home's first favourite opens it, once the feature named [name] is chosen on the favourites screen.
 * The sign-in saves no role, as for a sub-admin, whom the role gate lets through (it refuses the owner's blank role: HomeTabTest).
 */
fun <T : Activity> StandInRule.fromFavourite(name: Int, type: Class<T>): T {
    val first = main()
    val favorites = opened(first, FavoritesActivity::class.java) { first.findViewById<View>(R.id.favoritesEditTv).performClick() }
    val groups = favorites.findViewById<RecyclerView>(R.id.favoritesRv).laidOut(20000)
    groups.children.flatMap { it.findViewById<ViewGroup>(R.id.groupFeaturesLl).children }.first { (it as TextView).text == favorites.getString(name) }.performClick()
    favorites.findViewById<View>(R.id.toolbarSaveBt).performClick()
    return tapped(main(), type, R.id.favOrder1Rl)
}
