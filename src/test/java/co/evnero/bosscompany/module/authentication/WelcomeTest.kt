/*
 * Checks two paths on the welcome screen: a language picked from its popup menu is shown, saved in
 * the Koin-provided preferences and recorded by the server with the next login; and a login module
 * put under maintenance at the server makes the login button show a dialog instead of moving on.
 * Server state is seeded before the screens are built, since the welcome screen is reached from
 * the launch screen's intent.
 */
package co.evnero.bosscompany.module.authentication

import android.widget.PopupMenu
import app.prefs.Preferences
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.openCompany
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun pickedLanguageIsSavedAndSentAsHeader() {
        standIn.server.openCompany()
        val welcome = LoginTest.welcome(standIn)
        welcome.findViewById<TextView>(R.id.languageTv).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Robolectric records the popup without showing it, so the item is chosen by calling the
        // menu's click listener directly.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.language_id))
        assertEquals(welcome.getString(R.string.id), welcome.findViewById<TextView>(R.id.languageTv).text.toString())
        val saved = GlobalContext.get().get<Preferences>().language
        // The pick must leave a language stored in the preferences, read here through Koin.
        assertNotNull(saved)

        LoginTest.logIn(standIn, "acme", "s3cret!", welcome)
        // The server's login log keeps the language sent with each login; the last entry must
        // equal the saved preference.
        assertEquals(saved, standIn.server.db.table("login_log").last()["lang"])
    }

    @Test
    fun loginUnderMaintenanceIsRefused() {
        // Maintenance for the login module must exist before launch, because the settle after the
        // launch screen is built runs its checks.
        CoreRoutes.setModuleMaintenance(standIn.server, "44", "Login")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        standIn.settle()
        // The welcome screen is built from the intent the launch screen started, as the app would
        // open it.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        welcome.findViewById<View>(R.id.loginBt).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(welcome.getString(R.string.feature_under_maintenance),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No screen starts, so the login stops at the maintenance dialog.
        assertNull(shadowOf(welcome).nextStartedActivity)
    }
}
