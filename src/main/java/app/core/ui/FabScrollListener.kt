/*
 * Hides the button while the list scrolls down and shows it on upward scrolls. The isShown checks
 * skip redundant calls, and a dy of zero changes nothing.
 */
package app.core.ui

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollListener(private val fab: FloatingActionButton) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && fab.isShown) fab.hide()
        if (dy < 0 && !fab.isShown) fab.show()
    }
}
