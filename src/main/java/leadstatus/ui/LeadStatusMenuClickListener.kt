/*
 * Opens an edit and delete popup anchored at the tapped view and aligned to its end, then routes
 * the chosen item to onEdit or onDelete with this listener's status.
 */
package leadstatus.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus

class LeadStatusMenuClickListener(
    private val adapter: LeadStatusAdapter,
    private val status: LeadStatus
) : View.OnClickListener {

    override fun onClick(v: View) {
        val optionsMenu = PopupMenu(adapter.context, v)
        optionsMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.itemDelete -> {
                    adapter.listener.onDelete(status)
                }
                R.id.itemEdit -> {
                    adapter.listener.onEdit(status)
                }
            }
            // Returns true for every item, including ids matched by neither branch, so every click
            // is reported as handled.
            true
        }
        optionsMenu.inflate(R.menu.menu_popup_edit_delete)
        optionsMenu.gravity = Gravity.END
        optionsMenu.show()
    }

}
