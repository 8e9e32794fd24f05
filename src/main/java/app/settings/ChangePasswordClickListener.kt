/*
 * Click handler that opens the change-password screen. It builds an explicit Intent from the
 * settings fragment's context and starts it through that fragment.
 */
package app.settings

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.settings.changepassword.ChangePasswordActivity

class ChangePasswordClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.context, ChangePasswordActivity::class.java)
        fragment.startActivity(intent)
    }
}
