/*
 * Lists the actions an inventory row can request; a row tap calls viewDetail, and the more menu
 * can call any of them.
 */
package app.inventory.listener

import co.evnero.bosscompany.data.response.Inventory

interface InventoryActionListener {
    fun viewDetail(inventory: Inventory)
    fun viewHistory(inventory: Inventory)
    fun delete(inventory: Inventory)
    fun edit(inventory: Inventory)
    fun changeStatus(inventory: Inventory)
}
