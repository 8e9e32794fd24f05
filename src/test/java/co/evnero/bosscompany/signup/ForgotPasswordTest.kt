/*
 * Requests a password reset from the login screen's dialog and returns the message of the alert
 * shown afterwards. requestReset opens LoginActivity from the welcome screen, opens the reset
 * dialog, fills the username and email, sends, settles, and reads latestDialogMessage. The last
 * test repeats the refused request and checks that opening the login screen again adds no dialog.
 */
package co.evnero.bosscompany.signup

import android.view.View
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @get:Rule
    val standIn = StandInRule()

    private fun requestReset(username: String, email: String): String {
        val login = standIn.fromWelcome(R.id.loginBt, LoginActivity::class.java)
        login.findViewById<View>(R.id.resetPassBt).performClick()
        // settle(1) lets the reset dialog show before getLatestDialog looks it up.
        standIn.settle(1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.usernameXEt).text = username
        dialog.findViewById<TextView>(R.id.emailXEt).text = email
        dialog.findViewById<View>(R.id.sendResetLinkBt).performClick()
        standIn.settle()
        // latestDialogMessage casts the last dialog to AlertDialog and reads android.R.id.message,
        // so the reply must arrive as an alert.
        return latestDialogMessage()
    }

    @Test
    fun aKnownUserGetsAResetLink() {
        CoreRoutes.createCompany(
            standIn.server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme", "email" to "boss@acme.example")
        )
        assertEquals("A link to reset the password was sent to boss@acme.example", requestReset("acme01", "boss@acme.example"))
    }

    @Test
    fun anUnknownUserIsRefused() {
        assertEquals("No account nobody01 with the email boss@acme.example", requestReset("nobody01", "boss@acme.example"))
    }

    @Test
    fun theLoginScreenOpenedAgainShowsNoEarlierReply() {
        anUnknownUserIsRefused()
        // The number of dialogs shown so far is taken before reopening, and it must not grow.
        val shown = ShadowDialog.getShownDialogs().size
        standIn.fromWelcome(R.id.loginBt, LoginActivity::class.java)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
