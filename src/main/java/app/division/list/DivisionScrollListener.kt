/*
 * Shows the add button when the list scrolls up or does not move, and hides it while scrolling
 * down.
 */
package app.division.list

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.division.DivisionActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class DivisionScrollListener constructor(
    val activity: DivisionActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // dy is positive when scrolling toward the end of the list; a zero dy also shows the
        // button.
        if (dy <= 0) {
            activity.findViewById<FloatingActionButton>(R.id.addFab).show()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        }
    }
}
