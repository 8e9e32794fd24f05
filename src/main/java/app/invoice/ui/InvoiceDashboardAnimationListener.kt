/*
 * Reacts only to the end of a floating-action-button menu animation on the invoice dashboard. The
 * start, repeat and cancel callbacks do nothing.
 */
package app.invoice.ui

import android.animation.Animator
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class InvoiceDashboardAnimationListener(private val activity: InvoiceDashboardActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    /**
     * The menu's open flag is read when the animation ends, not when it starts. If the menu was
     * opened again while the animation ran, the three buttons stay visible.
     */
    override fun onAnimationEnd(animator: Animator) {
        // Hide the action buttons once the menu has finished collapsing
        if (!activity.fabMenuOpen) {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addProductFab).visibility = View.GONE
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addClientFab).visibility = View.GONE
            activity.findViewById<ExtendedFloatingActionButton>(R.id.addInvoiceFab).visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

}
