/*
 * Opens the inventory row's more menu, anchored to the tapped icon, and sends the chosen item
 * together with the row's inventory to the adapter's listener.
 */
package app.inventory

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory

class MoreMenuClickListener(
    val adapter: InventoryAdapter,
    val inventory: Inventory
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // A new popup is built on each tap, so no menu state carries over between rows.
        val popUpMenu = PopupMenu(adapter.context, p0)
        popUpMenu.inflate(R.menu.menu_more_inventory)
        popUpMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // Each of the five menu IDs maps to one listener method; an ID outside them does
                // nothing.
                when (item!!.itemId) {
                    R.id.viewDetailItem -> {
                        adapter.listener.viewDetail(inventory)
                    }
                    R.id.editItem -> {
                        adapter.listener.edit(inventory)
                    }
                    R.id.deleteItem -> {
                        adapter.listener.delete(inventory)
                    }
                    R.id.changeStatusItem -> {
                        adapter.listener.changeStatus(inventory)
                    }
                    R.id.historyLogItem -> {
                        adapter.listener.viewHistory(inventory)
                    }
                }
                // Returning true marks every item click as handled, including clicks with
                // unmatched IDs.
                return true
            }
        })

        popUpMenu.show()
    }
}
