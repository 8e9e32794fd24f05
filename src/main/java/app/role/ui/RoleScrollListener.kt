/*
 * Shows the add-role button while the list scrolls up or holds still vertically, and hides it on a
 * downward scroll; for example, dy = 12 hides it, while dy = -5 or 0 shows it.
 */
package app.role.ui

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.RoleActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class RoleScrollListener(private val activity: RoleActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) activity.findViewById<FloatingActionButton>(R.id.addRoleBt).show()
        else activity.findViewById<FloatingActionButton>(R.id.addRoleBt).hide()
    }

}
