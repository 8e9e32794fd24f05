/*
 * Shows the add button while the list scrolls up or stays still, and hides it while scrolling
 * down.
 */
package app.position.list

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.position.PositionActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PositionScrollListener(private val activity: PositionActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy is zero on layout passes with no movement, so those also show the button; dy = 12
        // hides it.
        if(dy<=0) {
            activity.findViewById<FloatingActionButton>(R.id.addFab).show()
        }
        else
            activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
    }
}
