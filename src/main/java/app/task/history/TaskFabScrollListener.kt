/*
 * Hides the history screen's floating action button while the list scrolls down. It shows the
 * button again on any upward scroll or zero vertical movement, looking the button up on the
 * activity at each scroll event.
 */
package app.task.history

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity

// Class untuk mengatur FAB Task History Activity.
class TaskFabScrollListener(private val activity: TaskHistoryActivity):
    RecyclerView.OnScrollListener() {
    // START: onScrolled
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (if (dy > 0) activity.findViewById<FloatingActionButton>(R.id.taskFab).hide()
        else activity.findViewById<FloatingActionButton>(R.id.taskFab).show())
    }
    // END: onScrolled
}
