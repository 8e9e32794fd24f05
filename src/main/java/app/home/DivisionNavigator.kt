/*
 * Opens DivisionActivity from the held HomeFragment when the dialog action fires;
 * requireActivity() throws if the fragment is detached.
 */
package app.home

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.division.DivisionActivity

class DivisionNavigator(val fragment: HomeFragment) : DialogListener {
    override fun onAction() {
        fragment.run {
            startActivity(Intent(requireActivity(), DivisionActivity::class.java))
        }
    }
}
