/*
 * Hides the clocking floating action button while the list scrolls down and shows it again
 * otherwise.
 */
package app.clocking.history.ui

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ClockingScrollListener(val activity: ClockingHistoryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only positive dy hides the button. A dy of zero, as on layout changes, or a negative dy
        // from scrolling up shows it.
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.clockingFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.clockingFab).show()
        }
    }
}
