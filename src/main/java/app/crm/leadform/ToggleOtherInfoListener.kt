/*
 * Toggles the otherInfoLl section of ManageLeadActivity between shown and collapsed each time its
 * view is clicked.
 */
package app.crm.leadform

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

class ToggleOtherInfoListener(private val activity: ManageLeadActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val parentLayout = activity.findViewById<LinearLayout>(R.id.otherInfoLl)
        // isVisible is true only for VISIBLE, so an INVISIBLE section is switched to VISIBLE. GONE
        // removes the section from the layout instead of leaving blank space.
        if (parentLayout.isVisible) {
            activity.findViewById<LinearLayout>(R.id.otherInfoLl).visibility = View.GONE

        } else {
            activity.findViewById<LinearLayout>(R.id.otherInfoLl).visibility = View.VISIBLE
        }
    }
}
