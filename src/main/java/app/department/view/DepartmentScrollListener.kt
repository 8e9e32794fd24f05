/*
 * Hides the add button while the list scrolls down (positive dy) and shows it on any other scroll,
 * including upward movement or a dy of zero.
 */
package app.department.view

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.department.DepartmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class DepartmentScrollListener(private val activity: DepartmentActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        else activity.findViewById<FloatingActionButton>(R.id.addFab).show()
    }

}
