/*
 * Hides the visiting screen's floating action button while the list scrolls toward later items.
 * Any other scroll shows it again, including dy of zero, for example a purely horizontal scroll.
 */
package app.history.visiting

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VisitingScrollListener(
    private val activity: VisitingHistoryActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.visitingFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.visitingFab).show()
        }
    }
}
