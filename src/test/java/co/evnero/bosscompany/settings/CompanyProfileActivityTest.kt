/*
 * Exercises the company profile screen reached from the settings tab. It covers editing a row
 * through its dialog, leaving the screen when the server cannot be reached, and changing the phone
 * number with the code the server stored. editRow clicks a row, runs pending fragment transactions
 * and settles so that the edit dialog exists, then types into inputXEt and presses the positive
 * button. The phone tests continue into CompanyVerifyPhoneActivity, which Robolectric builds from
 * the intent the profile started. The last test chains onto the phone test and then checks that
 * reopening the profile starts nothing.
 */
package co.evnero.bosscompany.settings

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyPhoneActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class CompanyProfileActivityTest {
    @get:Rule val standIn = StandInRule()

    private fun openProfile() = standIn.tapped(SettingsFragment::class.java, R.id.companyProfileRl, CompanyProfileActivity::class.java)

    /** Types [value] into the edit dialog that a row opened, and saves it. */
    private fun editRow(activity: CompanyProfileActivity, row: Int, value: String) {
        activity.findViewById<RelativeLayout>(row).performClick()
        // Pending transactions run and the looper settles before the lookup, so getLatestDialog
        // returns the dialog this click opened rather than an earlier one.
        activity.supportFragmentManager.executePendingTransactions()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(R.id.inputXEt)!!.setText(value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    @Test
    fun companyNameIsEditedAndStored() {
        val company = loggedInCompany(standIn.server)
        val activity = openProfile()
        assertEquals("Acme Ltd", activity.findViewById<TextView>(R.id.companyNameTv).text.toString())

        editRow(activity, R.id.companyNameRl, "Acme Group")

        assertEquals("Acme Group", company["CompanyName"])
        assertEquals("Acme Group", activity.findViewById<TextView>(R.id.companyNameTv).text.toString())
    }

    @Test
    fun backLeavesTheProfileThatCouldNotLoad() {
        loggedInCompany(standIn.server)
        standIn.server.stop()   // the device is offline
        // The profile opens with no server to load from, and back must still finish it.
        val activity = openProfile()

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun newPhoneNumberIsVerifiedByTheCodeSent() {
        val company = loggedInCompany(standIn.server)
        val activity = openProfile()

        editRow(activity, R.id.phoneRL, "81234567")

        // nextStartedActivity takes the intent the profile started after the phone edit, and it is
        // reused below to build the verify screen with the same extras.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyVerifyPhoneActivity::class.java.name, next.component!!.className)
        // The expected code comes from the phone_codes row matching this company's CompanyID.
        val code = standIn.server.db.find("phone_codes", "CompanyID", company["CompanyID"])!!["Code"] as String
        val verify = Robolectric.buildActivity(CompanyVerifyPhoneActivity::class.java, next).setup().get()
        verify.findViewById<`in`.aabhasjindal.otptextview.OtpTextView>(R.id.otp_view).setOTP(code)
        verify.findViewById<android.widget.Button>(R.id.verifyBt).performClick()
        standIn.settle()

        // The stored number gains the prefix: typing 81234567 must be saved as "62 81234567".
        assertEquals("62 81234567", company["PhoneNumber"])
        assertEquals("", company["IsPhoneNumberVerified"])
    }

    @Test
    fun aSecondPhoneChangeWaitsForItsOwnCodeAndTheProfileOpensAgainWithNoVerifyScreen() {
        // A device with no Android id: the home tab gets no home data, so it doesn't open the profile for the unverified email itself
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, null)
        newPhoneNumberIsVerifiedByTheCodeSent()
        val profile = openProfile()
        editRow(profile, R.id.phoneRL, "87654321")
        // The verify screen for the second change is built from the profile's next intent but gets
        // no code, and the message checked below names the new number.
        Robolectric.buildActivity(CompanyVerifyPhoneActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
        standIn.settle()
        assertEquals("A verification code was sent to 62 87654321.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        editRow(profile, R.id.emailRl, "office@acme.example")
        // Draining nextStartedActivity until it returns null empties the intents already queued,
        // so the final check sees only what a newly opened profile starts.
        while (shadowOf(profile).nextStartedActivity != null) Unit // the screens the profile screens left open started
        assertNull(shadowOf(openProfile()).nextStartedActivity)
    }
}
