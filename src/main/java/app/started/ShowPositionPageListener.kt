/*
 * Dialog callback that moves the setup pager to the position page at index 3 when confirmed.
 */
package app.started

import app.core.ui.DialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.NoSwipePager

class ShowPositionPageListener(val observer: DepartmentResponseObserver<*>) : DialogListener {
    override fun onConfirm() {
        observer.activity.findViewById<NoSwipePager>(R.id.viewPager).currentItem = 3
    }
}
