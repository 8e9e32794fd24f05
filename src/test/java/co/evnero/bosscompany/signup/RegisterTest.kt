/*
 * Drives the four sign-up screens (phone, code, company details, email) with Robolectric against
 * standIn's server. Each step is checked two ways: by what lands in the server's db tables, and by
 * which activity the screen starts next. Tests for later steps reach their screen through
 * signUpTo, which replays the earlier steps for acme01. After each click the test calls settle
 * before it reads the db or a dialog. It closes the reply dialog before it reads
 * nextStartedActivity, because the next screen is expected only once that dialog is gone.
 */
package co.evnero.bosscompany.signup

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyPhoneActivity
import co.evnero.bosscompany.module.started.StartedActivity
import `in`.aabhasjindal.otptextview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import standin.routes.CoreRoutes
import java.time.Duration
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter rather than a stored value, so each read goes through standIn.server afresh.
     */
    private val db get() = standIn.server.db

    /**
     * The code field of the phone_codes row found for acme01. The !! fails the test with a
     * NullPointerException when no such row exists. step2ResendsACodeOnlyAfterTheWait reads it
     * twice to compare the code before and after a resend.
     */
    private val sentCode get() = db.find("phone_codes", "username", "acme01")!!["code"]

    @Test
    fun step1SendsACodeAndOpensTheCodeScreen() {
        // fromWelcome starts at the splash screen, so the welcome screen and then this screen
        // arrive through the intents the app itself starts.
        val activity = standIn.fromWelcome(R.id.signUpBt, RegisterPhoneActivity::class.java)
        activity.type(R.id.usernameXEt, "acme01")
        activity.type(R.id.passwordXEt, "secret1")
        activity.type(R.id.rePasswordXEt, "secret1")
        activity.type(R.id.phoneXEt, "81234567")
        activity.findViewById<View>(R.id.registerBt).performClick()
        standIn.settle()

        // The stored number carries a prefix before a space (step1RefusesAPhoneInUse writes it as
        // "62 81234567"). Only the part after the first space is compared with what was typed.
        val code = db.find("phone_codes", "username", "acme01")!!
        assertEquals("81234567", code["phoneNumber"].toString().substringAfter(' '))
        // The reply dialog is closed first; the next screen is checked only after that.
        closeLatestDialog()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RegisterVerifyPhoneActivity::class.java.name, next.component!!.className)
        // The extra must hold the number exactly as stored, prefix included.
        assertEquals(code["phoneNumber"], next.getStringExtra("phone"))
    }

    @Test
    fun step1RefusesAPhoneInUse() {
        // Seeds a company that already owns the number the form will try. Setting the picker to
        // country code 62 below makes the typed number match it.
        CoreRoutes.createCompany(
            standIn.server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme", "phoneNumber" to "62 81234567")
        )
        val activity = standIn.fromWelcome(R.id.signUpBt, RegisterPhoneActivity::class.java)
        activity.type(R.id.usernameXEt, "other01")
        activity.type(R.id.phoneXEt, "81234567")
        activity.findViewById<com.hbb20.CountryCodePicker>(R.id.countryCcp).setCountryForPhoneCode(62)
        activity.findViewById<View>(R.id.registerBt).performClick()
        standIn.settle()

        // The dialog text doubles as the failure message, so a mismatch shows what was actually
        // said.
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("already in use"))
        // No code row for other01 shows the refusal came before any code was sent.
        assertNull(db.find("phone_codes", "username", "other01"))
    }

    @Test
    fun step2RefusesAWrongCodeThenAcceptsTheRightOne() {
        // signUpTo stops here right after step 1, so a code exists in phone_codes but has not been
        // entered yet.
        val activity = standIn.signUpTo(RegisterVerifyPhoneActivity::class.java)
        val otp = activity.findViewById<OtpTextView>(R.id.otp_view)

        // The test relies on the sent code never being all zeros.
        otp.setOTP("000000")
        activity.findViewById<View>(R.id.verifyBt).performClick()
        standIn.settle()
        assertEquals("The verification code is wrong", latestDialogMessage())

        otp.setOTP(sentCode.toString())
        activity.findViewById<View>(R.id.verifyBt).performClick()
        standIn.settle()
        // The right code sets verified on the same phone_codes row that holds the code.
        assertEquals(true, db.find("phone_codes", "username", "acme01")!!["verified"])
        closeLatestDialog()
        assertEquals(RegisterCompanyInformationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun step2ResendsACodeOnlyAfterTheWait() {
        val activity = standIn.signUpTo(RegisterVerifyPhoneActivity::class.java)
        // Kept so the resend can be shown to replace it.
        val first = sentCode
        val resend = activity.findViewById<View>(R.id.requestCodeTv)
        // The resend link starts unclickable as soon as the screen opens.
        assertEquals(false, resend.isClickable)

        // Moves the main looper's clock 31 seconds ahead and runs any delayed work posted in that
        // span. Any countdown of up to 31 s has ended by the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(true, resend.isClickable)
        resend.performClick()
        standIn.settle()
        // Compares code values, not rows: a resend that stored the same code again would fail
        // here.
        assertNotEquals(first, sentCode)
    }

    @Test
    fun step3RegistersTheCompany() {
        val activity = standIn.signUpTo(RegisterCompanyInformationActivity::class.java)
        activity.fillCompany()
        activity.findViewById<View>(R.id.registerBt).performClick()
        standIn.settle()

        // Company columns are capitalised (UserName, CompanyName, Email), unlike the username key
        // in phone_codes.
        val company = standIn.server.db.find("companies", "UserName", "acme01")!!
        assertEquals("Acme", company["CompanyName"])
        assertEquals("boss@acme.example", company["Email"])
        closeLatestDialog()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RegisterVerifyEmailActivity::class.java.name, next.component!!.className)
        assertEquals("boss@acme.example", next.getStringExtra("email"))
    }

    @Test
    fun step4FinishesOnlyOnceTheEmailIsVerified() {
        // signUpTo stops on the email screen before any verification link has been opened.
        val activity = standIn.signUpTo(RegisterVerifyEmailActivity::class.java)

        activity.findViewById<View>(R.id.finishBt).performClick()
        standIn.settle()
        assertEquals(activity.getString(R.string.email_has_not_been_verified), latestDialogMessage())

        activity.findViewById<View>(R.id.resendTv).performClick()
        standIn.settle()
        // resendTv makes the server add an email_links row. The last row's token is the one the
        // newest link carries.
        val token = db.table("email_links").last()["token"]
        // The link is fetched over HTTP straight from the server's url, outside the app. readBytes
        // only forces the request to run.
        URL(standIn.server.url() + "api/verifyEmail?token=$token").readBytes()   // the user opens the link

        activity.findViewById<View>(R.id.finishBt).performClick()
        standIn.settle()
        assertEquals("You are logged in.", latestDialogMessage())
        closeLatestDialog()
        // With the email verified, finishBt logs in and starts StartedActivity.
        assertEquals(StartedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
