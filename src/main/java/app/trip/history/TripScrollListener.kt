/*
 * Hides the trip screen's floating action button while the list scrolls down, and shows it again
 * when the scroll is upward or zero.
 */
package app.trip.history

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity

class TripScrollListener(private val activity: TripHistoryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A positive dy means the list is moving toward later items; a dy of 0, as on a layout
        // pass, falls to the show branch.
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.tripFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.tripFab).show()
        }
    }
}
