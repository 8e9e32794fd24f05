/*
 * Shows or hides the claim list's add button when told the visibility changed, but only for users
 * whose role allows inserting; ClaimResultObserver hands it to the pager adapter.
 */
package app.claim.callbacks

import com.google.android.material.floatingactionbutton.FloatingActionButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimActivity
import app.claim.listener.FabVisibilityListener

class ClaimFabVisibilityController(private val activity: ClaimActivity) :
    FabVisibilityListener {
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (activity.rolePermission.insert) {
            if (isVisible) {
                activity.findViewById<FloatingActionButton>(R.id.addFab).show()
            } else {
                activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
            }
        }
    }
}
