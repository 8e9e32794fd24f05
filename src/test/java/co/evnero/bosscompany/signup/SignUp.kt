package co.evnero.bosscompany.signup

import android.app.Activity
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.authentication.SplashActivity
import co.evnero.bosscompany.module.authentication.WelcomeActivity
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyPhoneActivity
import co.evnero.bosscompany.opened
import `in`.aabhasjindal.otptextview.OtpTextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The [type] screen that a tap on the [button] of the welcome screen opens, as the app's start (the splash screen) shows it without a signed-in company. */
fun <T : Activity> StandInRule.fromWelcome(button: Int, type: Class<T>): T {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    settle()
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    return opened(welcome, type) { welcome.findViewById<View>(button).performClick() }
}

/** Step 3's company details. */
fun RegisterCompanyInformationActivity.fillCompany() {
    type(R.id.companyNameXEt, "Acme")
    type(R.id.picNameXEt, "Ann Boss")
    type(R.id.emailXEt, "boss@acme.example")
    type(R.id.addressXEt, "1 Main Street")
}

/** The screen that [button] on [from] opens once its reply's dialog is closed. */
private fun <T : Activity> StandInRule.next(from: Activity, button: Int, type: Class<T>) =
    opened(from, type) { from.findViewById<View>(button).performClick(); settle(); closeLatestDialog() }

/** Signs up acme01 from the welcome screen, each step filled in and sent, until the screen of [type] (a step's or the one after it) opens. */
fun <T : Activity> StandInRule.signUpTo(type: Class<T>): T {
    val phone = fromWelcome(R.id.signUpBt, RegisterPhoneActivity::class.java)
    listOf(R.id.usernameXEt to "acme01", R.id.passwordXEt to "secret1", R.id.rePasswordXEt to "secret1", R.id.phoneXEt to "81234567")
        .forEach { (id, text) -> phone.type(id, text) }
    val code = next(phone, R.id.registerBt, RegisterVerifyPhoneActivity::class.java)
    if (type.isInstance(code)) return type.cast(code)!!
    code.findViewById<OtpTextView>(R.id.otp_view).setOTP(server.db.find("phone_codes", "username", "acme01")!!["code"].toString())
    val company = next(code, R.id.verifyBt, RegisterCompanyInformationActivity::class.java)
    if (type.isInstance(company)) return type.cast(company)!!
    company.fillCompany()
    val email = next(company, R.id.registerBt, RegisterVerifyEmailActivity::class.java)
    if (type.isInstance(email)) return type.cast(email)!!
    email.findViewById<View>(R.id.resendTv).performClick()
    settle()
    URL(server.url() + "api/verifyEmail?token=" + server.db.table("email_links").last()["token"]).readBytes()   // the user opens the link
    return next(email, R.id.finishBt, type)
}
