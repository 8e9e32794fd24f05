/*
 * When its dialog is confirmed, it opens the company-information screen and passes on the
 * username, password, phone and referral username held by the observer's activity.
 */
package app.auth.register

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity

class OpenCompanyInfoListener(private val owner: VerifyCodeObserver) : DialogListener {

    override fun onConfirm() {
        val intent = Intent(owner.activity, RegisterCompanyInformationActivity::class.java)
        // The receiving screen must read these extras under the same literal keys.
        intent.putExtra("username", owner.activity.userName)
        intent.putExtra("password", owner.activity.password)
        intent.putExtra("phone", owner.activity.phone)
        intent.putExtra("referralUsername", owner.activity.referralUsername)
        owner.activity.startActivity(intent)
    }

}
