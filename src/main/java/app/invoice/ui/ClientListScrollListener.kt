/*
 * Hides the activity's add button while the client list scrolls down and shows it again on upward
 * scrolling, looking the button up by id on every scroll callback.
 */
package app.invoice.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.api.setVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceClientActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class ClientListScrollListener(private val activity: InvoiceClientActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Positive dy means the content moved up; the visibility check skips repeat calls while
        // the button is already hidden.
        if (dy > 0 && activity.findViewById<View>(R.id.addFab).visibility == View.VISIBLE) {
            setGone(activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab))
        }
        if (dy < 0 && activity.findViewById<View>(R.id.addFab).visibility != View.VISIBLE) {
            setVisible(activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab))
        }
    }
}
