package co.evnero.bosscompany.history

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.ui.ExportUtils
import app.history.DownloadDialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.signedIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A company signed in on the app: its account on the stand-in, its key and data in the app's store. */
fun StandInRule.signIn(username: String = "acme", companyName: String = "Acme") = signedIn(username, companyName)["CompanyID"].toString()

/** A row stored on the stand-in for a company, as the screens or the employees' app put it there. */
fun StandInRule.store(table: String, companyId: String, vararg values: Pair<String, Any?>) {
    server.db.insert(table, null, mapOf("CompanyID" to companyId, *values))
}

/** Today, as yyyy-MM-dd. */
val today: String get() = java.time.LocalDate.now().toString()

/** The [type] screen that a tap on the view [id] (a card, a menu item, a row) of the main screen's [tab] opens. */
fun <T : Activity> StandInRule.tapped(tab: Class<out Fragment>, id: Int, type: Class<T>, visible: Boolean = false): T = main().let { main ->
    opened(main, type, visible) { main.supportFragmentManager.fragments.single(tab::isInstance).requireView().findViewById<View>(id).performClick() }
}

/** Picks [export] (R.id.saveCsvTv or R.id.savePdfTv) in the download sheet of the history screen [activity], storage granted. */
fun StandInRule.export(activity: AppCompatActivity, export: Int) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    shadowOf(activity).clickMenuItem(R.id.itemDownload)
    settle()
    activity.supportFragmentManager.fragments.filterIsInstance<DownloadDialogFragment>().single().requireView().findViewById<View>(export).performClick()
}

/** The lines of the CSV file that the export titled [title] wrote for the company Acme. */
fun csvRows(title: String): List<String> = File(ExportUtils.exportFolder(), "$title - Acme.csv").readLines()
