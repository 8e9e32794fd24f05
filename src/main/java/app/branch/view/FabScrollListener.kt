/*
 * Switches the add button by scroll direction while the branch list moves.
 */
package app.branch.view

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.branch.BranchActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollListener(private val activity: BranchActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of zero or less, meaning an upward move or none, calls p(). A positive dy, meaning
        // downward, calls i().
        if (dy <= 0) activity.findViewById<FloatingActionButton>(R.id.addFab).p()
        else activity.findViewById<FloatingActionButton>(R.id.addFab).i()
    }
}
