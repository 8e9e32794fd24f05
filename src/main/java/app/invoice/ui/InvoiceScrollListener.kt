/*
 * Shrinks the add button and notifies the dashboard when the user scrolls down, and extends the
 * button on any other scroll change.
 */
package app.invoice.ui

import androidx.core.widget.NestedScrollView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class InvoiceScrollListener(private val activity: InvoiceDashboardActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Scrolling down
        if (scrollY > oldScrollY) {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).shrink()
            activity.onScrollDown()
        }else{
            // Equal positions also land here, so an unchanged scrollY extends the button.
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addFab).extend()
        }
    }
}
