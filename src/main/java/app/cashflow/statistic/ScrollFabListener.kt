/*
 * Hides the add-transaction button while the content scrolls down and shows it again when
 * scrolling up.
 */
package app.cashflow.statistic

import androidx.core.widget.NestedScrollView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The listener to handle [FloatingActionButton] behaviour on scrolling (onScrollChange)
 */
class ScrollFabListener(private val activity: CashFlowActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        nestedScrollView: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only a growing scrollY hides the button; an equal value, for example a horizontal-only
        // scroll, shows it again.
        if (scrollY > oldScrollY) {
            activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).show()
        }
    }
}
