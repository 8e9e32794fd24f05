/*
 * Hides the add button while the employee screen scrolls down, and shows it again on any other
 * scroll change.
 */
package app.employee.observers

import androidx.core.widget.NestedScrollView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.employee.EmployeeActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class EmployeeScrollListener(private val activity: EmployeeActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Scrolling down hides the add button, anything else shows it
        if (scrollY > oldScrollY) {
            activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        } else {
            // Only the vertical position is compared, so a purely horizontal change with equal
            // scrollY takes this show branch.
            activity.findViewById<FloatingActionButton>(R.id.addFab).show()
        }
    }
}
