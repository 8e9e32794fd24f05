/*
 * Updates TaskActivity's task list from each response. It first ends the loading overlay and the
 * swipe-refresh spinner. If checkRequest accepts the result, it replaces the tasks, sets a new
 * adapter on taskRv, switches the empty-state layout, and finally handles a pending create-task
 * shortcut.
 */
package app.task.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.task.TaskActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.makeVisible
import app.network.api.showToast
import app.network.api.checkRequest

/**
 * Casts every emission to Resource<List<co.evnero.bosscompany.data.response.Task>>, so it must only observe a LiveData of that
 * type.
 */
class TaskListObserver<T>(private val activity: TaskActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val result = t as Resource<List<co.evnero.bosscompany.data.response.Task>>
        val baseActivity = activity
        // These two steps run on every emission, accepted or not, so a failed request still stops
        // the spinner.
        baseActivity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        baseActivity.findViewById<SwipeRefreshLayout>(R.id.taskSrl).isRefreshing = false
        if (checkRequest(result, baseActivity)) {
            baseActivity.tasks.clear()
            // The same tasks list is refilled in place, and null data gives an empty list.
            baseActivity.tasks.addAll(result.data ?: listOf())
            baseActivity.findViewById<RecyclerView>(R.id.taskRv)
                .adapter = baseActivity.createAdapter(baseActivity.tasks)
            // A second adapter is built over the same tasks only to read its itemCount, and zero
            // shows emptyImageCl.
            if (baseActivity.createAdapter(baseActivity.tasks).itemCount == 0)
                baseActivity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
            else
                baseActivity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()

            // A pending "create task" shortcut opens the add form once the list is loaded
            if (baseActivity.favoritesFeature == FavoritesFeature.CREATE_TASK) {
                // The flag is cleared before anything else, so the shortcut is handled once even
                // without permission.
                baseActivity.favoritesFeature = null
                if (baseActivity.rolePermission.canAdd)
                    // performClick runs addFab's own click handler, so the add form opens just as
                    // it would from a tap.
                    baseActivity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                else
                    baseActivity.showToast(R.string.you_have_no_permission_to_perform_this_action)
            }
        }

    }


}
