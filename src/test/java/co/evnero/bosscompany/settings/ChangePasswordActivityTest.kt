/*
 * Drives the change-password screen opened from the settings tab, then checks what the server row
 * and a fresh login see afterwards. changePassword fills the old, new and retype fields, asserts
 * that save is enabled, clicks it and settles. The tests then compare whether the screen is
 * finishing, the row loggedInCompany returned, and the dialog shown. The third test runs the first
 * test's whole flow before opening the screen a second time.
 */
package co.evnero.bosscompany.settings

import android.widget.Button
import app.network.api.ApiService
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.changepassword.ChangePasswordActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    @get:Rule val standIn = StandInRule()

    private fun changePassword(old: String, new: String): ChangePasswordActivity {
        val activity = standIn.tapped(SettingsFragment::class.java, R.id.changePasswordTv, ChangePasswordActivity::class.java)
        activity.findViewById<XEditText>(R.id.oldPasswordXEt).setText(old)
        activity.findViewById<XEditText>(R.id.newPasswordXEt).setText(new)
        // The retype field gets the same text as the new field, so the two entries always match
        // here.
        activity.findViewById<XEditText>(R.id.retypePasswordXEt).setText(new)
        val save = activity.findViewById<Button>(R.id.saveBt)
        assertTrue(save.isEnabled)
        save.performClick()
        // Settling after the click lets the save's effects land before the caller reads
        // isFinishing, the row or the dialog.
        standIn.settle()
        return activity
    }

    @Test
    fun newPasswordIsSavedAndLogsIn() {
        val company = loggedInCompany(standIn.server, password = "secret1")

        val activity = changePassword("secret1", "better22")

        assertTrue(activity.isFinishing)
        // The row returned by loggedInCompany is read after the save, so this sees the password
        // the server now stores.
        assertEquals("better22", company["password"])
        // A separate login through the Koin ApiService with the new password checks that the
        // server accepts it. execute() runs the call synchronously, and body() must not be null.
        val login = GlobalContext.get().get<ApiService>().processLogin("acme", "better22", "device", "1").execute().body()!!
        assertEquals("", login.error)
    }

    @Test
    fun wrongOldPasswordIsRefused() {
        val company = loggedInCompany(standIn.server, password = "secret1")

        val activity = changePassword("nope123", "better22")

        assertFalse(activity.isFinishing)
        // getLatestDialog returns the last dialog Robolectric recorded, so this checks that the
        // refusal left a dialog on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("secret1", company["password"])
    }

    @Test
    fun theScreenOpenedAgainAfterAChangeWaitsForItsOwn() {
        // The full successful change runs first, so the second screen opens after a finished
        // change in the same test and must not finish by itself.
        newPasswordIsSavedAndLogsIn()
        val again = standIn.tapped(SettingsFragment::class.java, R.id.changePasswordTv, ChangePasswordActivity::class.java)
        assertFalse(again.isFinishing)
    }
}
