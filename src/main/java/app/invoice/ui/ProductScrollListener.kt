package app.invoice.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity

/** Hides the add button (and closes its menu) while the list scrolls down, shows it scrolling up. */
class ProductScrollListener(private val activity: InvoiceProductActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val addFab = activity.findViewById<View>(R.id.addFab)
        if (dy > 0 && addFab.visibility == View.VISIBLE) {
            if (activity.isFabExpanded) activity.collapseFabMenu()
            addFab.setGone()
        }
        if (dy < 0 && addFab.visibility != View.VISIBLE) addFab.makeVisible()
    }
}
