/*
 * Shows or hides the add button as the list scrolls, and only for users whose rolePermission
 * allows it.
 */
package app.news.detail

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.news.NewsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewsScrollListener(private val activity: NewsActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.rolePermission.run {
            if (isAllowed) {
                when {
                    // A dy of zero or less, from scrolling up or from no vertical movement, shows
                    // the button, and any downward scroll hides it; without isAllowed the button
                    // is left untouched.
                    dy <= 0 -> {
                        activity.findViewById<FloatingActionButton>(R.id.addFab).show()
                    }
                    else -> {
                        activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
                    }
                }
            }
        }
    }
}
