/*
 * Opens the company settings screen from the settings tab, with role "2" in Preferences and an
 * employee named acme in SessionState. It then saves switches and checks the server tables and the
 * reopened screen. open() taps companySettingRl and calls settle(40) before returning, so the
 * screen has loaded before a test touches its views. The second test opens the outside-branch
 * dialog, recreates the activity, and reaches the new instance through the dialog's ownerActivity.
 */
package co.evnero.bosscompany.settings

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.prefs.Preferences
import app.state.SessionState
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class CompanySettingsActivityTest {
    @get:Rule val standIn = StandInRule()

    private fun open(): CompanySettingsActivity {
        val activity = standIn.tapped(SettingsFragment::class.java, R.id.companySettingRl, CompanySettingsActivity::class.java)
        standIn.settle(40)
        return activity
    }

    @Test
    fun settingsAreSavedAndShownAgain() {
        val company = loggedInCompany(standIn.server)
        // the account holder with the role that may edit company settings, as the login keeps it
        GlobalContext.get().get<Preferences>().userRole = "2"
        // The employee is parsed from JSON holding only UserName, so Gson leaves every other
        // Employee field unset.
        GlobalContext.get().get<SessionState>().setEmployee(Gson().fromJson("{\"UserName\":\"acme\"}", Employee::class.java))
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to company["CompanyID"]))

        val activity = open()
        activity.findViewById<SwitchCompat>(R.id.isAllowMultiClockSc).isChecked = true
        activity.findViewById<SwitchCompat>(R.id.isPhotoRequiredSc).isChecked = true
        activity.findViewById<Button>(R.id.saveBt).performClick()
        standIn.settle(40)

        // Multi-clock is stored on the company row, while the photo switch lands on this company's
        // employee_templates row. Both hold the string "1" when checked.
        assertEquals("1", company["IsAllowMultiClock"])
        val template = standIn.server.db.find("employee_templates", "CompanyID", company["CompanyID"])!!
        assertEquals("1", template["IsPhotoRequired"])
        // The toast count is taken before reopening, so reloading the saved settings must show the
        // switch on without showing any new toast.
        val toasts = ShadowToast.shownToastCount()
        assertTrue(open().findViewById<SwitchCompat>(R.id.isAllowMultiClockSc).isChecked)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun theOutsideBranchDialogOutlivesARotationAndSetsTheDeviceId() {
        loggedInCompany(standIn.server)
        GlobalContext.get().get<Preferences>().userRole = "2"
        GlobalContext.get().get<SessionState>().setEmployee(Gson().fromJson("{\"UserName\":\"acme\"}", Employee::class.java))

        val activity = open()
        activity.findViewById<TextView>(R.id.outsideBranchEditTv).performClick()
        // settle(1) lets the dialog show before recreate(), so the rotation happens while it is
        // open.
        standIn.settle(1)
        activity.recreate()
        standIn.settle(40)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.outsideBranchEt).setText("device-7")
        dialog.findViewById<Button>(R.id.outsideBranchBt).performClick()
        // The dialog's ownerActivity is used instead of activity, since after recreate() the
        // dialog belongs to the recreated screen, whose text view and outsideBranchDeviceID must
        // both get the typed id.
        val restored = dialog.ownerActivity as CompanySettingsActivity
        assertEquals("device-7", restored.findViewById<TextView>(R.id.outsideBranchTv).text.toString())
        assertEquals("device-7", restored.outsideBranchDeviceID)
    }
}
