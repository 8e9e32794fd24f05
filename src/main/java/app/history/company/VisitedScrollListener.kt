/*
 * Hides the visited-history floating button while the list scrolls down (dy > 0). It shows the
 * button on every other scroll callback, which includes scrolling up and calls with dy of 0.
 */
package app.history.company

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VisitedScrollListener(val activity: VisitedHistoryActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        //Hide fab if scrolling down
        if (dy > 0) activity.findViewById<FloatingActionButton>(R.id.visitedFab).hide() else
            activity.findViewById<FloatingActionButton>(R.id.visitedFab).show()
    }
}
