/*
 * Hides the absence floating action button while the list scrolls down and shows it again
 * otherwise. A dy of zero counts as not downward, so it also shows the button.
 */
package app.absence.history

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollListener(private val activity: AbsenceHistoryActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.absenceFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.absenceFab).show()
        }
    }
}
