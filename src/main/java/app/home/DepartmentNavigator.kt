/*
 * Opens DepartmentActivity from the held HomeFragment when the dialog action fires;
 * requireActivity() throws if the fragment is detached.
 */
package app.home

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.department.DepartmentActivity

class DepartmentNavigator(val fragment: HomeFragment) : DialogListener {
    override fun onAction() {
        fragment.run {
            startActivity(Intent(requireActivity(), DepartmentActivity::class.java))
        }
    }
}
