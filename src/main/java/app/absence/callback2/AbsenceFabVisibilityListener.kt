/*
 * Ties the add button of AbsenceActivity to the loading state reported to a RefreshListener.
 */
package app.absence.callback2

import app.absence.listener.RefreshListener
import co.evnero.bosscompany.module.absence.AbsenceActivity
import kotlinx.android.synthetic.main.activity_absence.*

class AbsenceFabVisibilityListener(private val activity: AbsenceActivity) : RefreshListener {
    override fun onLoadingChanged(isLoading: Boolean) {
        // Without insert permission the button is left untouched; with it, loading true shows the
        // button and false hides it.
        if (activity.rolePermission.insert) {
            if (isLoading) {
                activity.addFab.show()
            } else {
                activity.addFab.hide()
            }
        }
    }
}
