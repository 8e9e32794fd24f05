/*
 * Forwards a tap on an inventory row to the adapter's listener as a detail request.
 */
package app.inventory

import android.view.View
import co.evnero.bosscompany.data.response.Inventory

class ItemClickListener(
    val adapter: InventoryAdapter,
    val inventory: Inventory
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.listener.viewDetail(inventory)
    }
}
