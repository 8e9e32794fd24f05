/*
 * Hides the claim floating action button while the list scrolls down, meaning a positive dy, and
 * shows it again on upward scrolls or callbacks with zero dy.
 */
package claim.history.ui

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

class ClaimScrollListener(private val activity: ClaimHistoryActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.claimFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.claimFab).show()
        }
    }
}
