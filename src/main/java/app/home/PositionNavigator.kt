/*
 * Opens PositionActivity from the held HomeFragment when the dialog action fires;
 * requireActivity() throws if the fragment is detached.
 */
package app.home

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.position.PositionActivity

class PositionNavigator(val fragment: HomeFragment) : DialogListener {
    override fun onAction() {
        fragment.run {
            startActivity(Intent(requireActivity(), PositionActivity::class.java))
        }
    }
}
