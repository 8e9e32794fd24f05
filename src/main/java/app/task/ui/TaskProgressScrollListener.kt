/*
 * Hides the update-progress button while the list scrolls down and brings it back on other
 * scrolls, but only for tasks without an assessmentValue.
 */
package app.task.ui

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.task.TaskProgressActivity

class TaskProgressScrollListener(private val activity: TaskProgressActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val assessmentValue = activity.taskDetails.assessmentValue
        if (assessmentValue.isNullOrEmpty()) {
            // The first branch matches any downward scroll, even when the button is already gone,
            // so the show branch runs only for dy of zero or less. For example, dy = 8 on a hidden
            // button does nothing, while dy = -8 scales it back in.
            when {
                dy > 0 -> {
                    if (activity.findViewById<Button>(R.id.updateProgressBt).visibility == View.VISIBLE) {
                        activity.findViewById<Button>(R.id.updateProgressBt)
                            .startAnimation(activity.scaleDownAnimation)
                        activity.findViewById<Button>(R.id.updateProgressBt).setGone()
                    }
                }
                activity.findViewById<Button>(R.id.updateProgressBt).visibility == View.GONE -> {
                    activity.findViewById<Button>(R.id.updateProgressBt)
                        .startAnimation(activity.scaleUpAnimation)
                    activity.findViewById<Button>(R.id.updateProgressBt).makeVisible()
                }
            }
        }
    }
}
