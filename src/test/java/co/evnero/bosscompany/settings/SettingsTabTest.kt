/*
 * Each test starts from a real login: the Before step creates acme01 with one Head office branch,
 * logs in through PositionApi.changePassword, settles, and builds MainActivity. The fragment
 * getter finds the single SettingsFragment among the activity's fragments each time it is read.
 * The tests cover the header and QR viewer, the branch list for visit codes, the language sheet
 * and its behaviour across a rotation, and uploading the log file to the server's log_files table.
 */
package co.evnero.bosscompany.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.prefs.Preferences
import app.settings.SettingsFragment
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.module.settings.visit.VisitActivity
import co.evnero.bosscompany.signup.closeLatestDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes
import java.io.File

/** The settings tab of MainActivity, after the app's own login of a company. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var company: Map<String, Any>
    private lateinit var main: MainActivity

    @Before fun logInAndOpenMain() {
        company = CoreRoutes.createCompany(standIn.server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme Ltd"))
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to company["CompanyID"]))
        // The login takes the username, password and a device id, and settle lets it finish before
        // MainActivity is built.
        GlobalContext.get().get<PositionApi>().changePassword("acme01", "secret1", "device-1")
        standIn.settle()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.settle()
    }

    /**
     * single() throws unless exactly one SettingsFragment is attached, and the getter re-reads the
     * fragment manager on each use.
     */
    private val fragment get() = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

    @Test
    fun headerShowsTheCompanyAndTheQrCodeOpensInTheViewer() {
        assertEquals("Acme Ltd", main.findViewById<TextView>(R.id.userNameTv).text.toString())
        // The QR address must end with qrImage?companyId= followed by this company's id, for
        // example companyId=7 for CompanyID 7.
        assertTrue(fragment.qrCodes.endsWith("qrImage?companyId=" + company["CompanyID"]))
        main.findViewById<View>(R.id.qrCodeRl).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun visitCodesOpenForTheChosenBranch() {
        main.findViewById<View>(R.id.visitRl).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 0 is the branch inserted in setup, so the started VisitActivity intent carries
        // "Head office" as INTENT_BRANCH_NAME.
        shadowOf(list).performItemClick(0)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(VisitActivity::class.java.name, next.component!!.className)
        assertEquals("Head office", next.getStringExtra("INTENT_BRANCH_NAME"))
    }

    @Test
    fun chosenLanguageIsSaved() {
        main.findViewById<View>(R.id.changeLanguageRl).performClick()
        standIn.settle()
        // The language picker is looked up as the one DialogFragment in the SettingsFragment's
        // child fragment manager.
        val picker = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        picker.requireView().findViewById<View>(R.id.indonesiaRl).performClick()
        assertEquals("", GlobalContext.get().get<Preferences>().language)
    }

    @Test
    fun aLanguageSheetThatARotationRecreatedIsClosed() {
        main.findViewById<View>(R.id.changeLanguageRl).performClick()
        standIn.settle()
        main.recreate()
        standIn.settle()
        // After recreate, no showing dialog may contain indonesiaRl, so any sheet the rotation
        // rebuilt must have been closed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.indonesiaRl) != null })
    }

    @Test
    fun logFileIsSentToTheServer() {
        // The file is written as log/log_0.csv under the logger external-files directory before
        // the tap, so the send finds it.
        val log = File(main.getExternalFilesDir("logger"), "log/log_0.csv")
        log.parentFile!!.mkdirs()
        log.writeText("time,message\n1,started\n")
        main.findViewById<View>(R.id.sendLogRl).performClick()
        // closeLatestDialog presses the positive button of the dialog the tap opened and idles the
        // main looper, then settle lets the upload reach the server.
        closeLatestDialog()
        standIn.settle()
        // single() requires exactly one uploaded row, and that row must hold the company id and
        // the file's text unchanged.
        val sent = standIn.server.db.table("log_files").single()
        assertEquals(company["CompanyID"], sent["CompanyID"])
        assertEquals("time,message\n1,started\n", sent["Content"])
    }
}
