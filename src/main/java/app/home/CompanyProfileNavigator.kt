/*
 * Opens CompanyProfileActivity from the held HomeFragment when the dialog action fires, writing a
 * debug log line just before it starts.
 */
package app.home

import android.content.Intent
import android.util.Log
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity

class CompanyProfileNavigator(val fragment: HomeFragment) : DialogListener {
    override fun onAction() {
        fragment.run {
            // The intent is built against the host activity, so requireActivity() throws if the
            // fragment is no longer attached.
            val companySettingIntent = Intent(requireActivity(), CompanyProfileActivity::class.java)
            Log.d("", "handleRequiredModule: aw")
            startActivity(companySettingIntent)
        }
    }
}
