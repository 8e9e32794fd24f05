/*
 * Shows or hides the add-schedule button as the list scrolls, but only for users whose
 * rolePermission allows inserting; otherwise the button is left as it is.
 */
package app.schedule.ui

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.module.schedule.ScheduleActivity

import kotlinx.android.synthetic.main.activity_schedule.*

/**
 * Scroll listener to toggle FAB visibility.
 */
class ScheduleScrollListener(
    private val activity: ScheduleActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        with(activity) {
            if (rolePermission.canInsert) {
                // dy <= 0 means upward or no vertical movement, so dy = -8 shows the button and dy
                // = 8 hides it.
                if (dy <= 0) addScheduleFab.show()
                else addScheduleFab.hide()
            }
        }
    }
}
