/*
 * Keeps the new-bulletin floating button clear of the bottom sheet. The button is hidden while the
 * sheet reports the expanded state and shown for every other state. Slide progress is ignored.
 */
package app.bulletin.editor

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class BulletinSheetCallback(private val activity: BulletinActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Every state other than 3 shows the button. Because dragging is its own state, the button
        // reappears as soon as a drag starts from the expanded position.
        when(newState) {
            // 3 is the expanded sheet state
            3 -> {
                activity.findViewById<ExtendedFloatingActionButton>(R.id.newBulletinButton).hide()
            }
            else -> {
                activity.findViewById<ExtendedFloatingActionButton>(R.id.newBulletinButton).show()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
