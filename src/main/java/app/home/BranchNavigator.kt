/*
 * Opens BranchActivity from the held HomeFragment when the dialog action fires; requireActivity()
 * throws if the fragment is detached.
 */
package app.home

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.branch.BranchActivity

class BranchNavigator(val fragment: HomeFragment) : DialogListener {
    override fun onAction() {
        fragment.run {
            startActivity(Intent(requireActivity(), BranchActivity::class.java))
        }
    }
}
