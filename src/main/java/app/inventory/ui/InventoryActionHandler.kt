/*
 * Turns the row actions of the inventory list into navigation or dialogs on InventoryActivity.
 * Edit, status change and delete first check a flag in activity.rolePermission and show an
 * access-denied dialog when it is false; view detail and history are not gated. Navigation passes
 * the Inventory as a Gson JSON string under the extra key inventoryData, which the target activity
 * has to parse back; detail also receives the permissions under rolePermission.
 */
package app.inventory.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.inventory.listener.InventoryActionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity
import co.evnero.bosscompany.module.inventory.InventoryActivity
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import co.evnero.bosscompany.module.inventory.InventoryHistoryLogActivity
import unnamed.ConfirmDialogClickListener

class InventoryActionHandler(
    private val activity: InventoryActivity
): InventoryActionListener {
    /**
     * The checks run in order, so missing edit permission wins and a user without edit rights
     * never sees the void warning.
     */
    override fun changeStatus(inventory: Inventory) {
        if(!activity.rolePermission.canEdit){
            AlertDialog.Builder(activity)
                .setTitle(R.string.access_denied)
                .setMessage(R.string.you_are_not_allowed_to_edit_inventory)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create().show()
        }
        else if(inventory.isVoid == ""){
            // Only an isVoid equal to the empty string blocks the change with the void warning; a
            // null isVoid does not match and falls through to opening ChangeStatusActivity.
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(R.string.void_status_warning)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create().show()
        }
        else {
            val i = Intent(activity, ChangeStatusActivity::class.java)
            i.putExtra("inventoryData", activity.gson.toJson(inventory))
            activity.startActivity(i)
        }
    }

    override fun viewDetail(inventory: Inventory) {
        val i = Intent(activity, InventoryDetailsActivity::class.java)
        i.putExtra("inventoryData", activity.gson.toJson(inventory))
        i.putExtra("rolePermission", activity.gson.toJson(activity.rolePermission))
        activity.startActivity(i)
    }

    override fun viewHistory(inventory: Inventory) {
        val i = Intent(activity, InventoryHistoryLogActivity::class.java)
        i.putExtra("inventoryData", activity.gson.toJson(inventory))
        activity.startActivity(i)
    }

    override fun delete(inventory: Inventory) {
        if(!activity.rolePermission.canDelete){
            AlertDialog.Builder(activity)
                .setTitle(R.string.access_denied)
                .setMessage(R.string.you_are_not_allowed_to_delete_inventory)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create().show()
        }
        else {
            // Deletion runs from onDismissed while onConfirmed does nothing; inventoryNo is
            // force-unwrapped, so an Inventory without a number throws when the callback fires.
            val callback = object: DialogCallback {
                override fun onDismissed() {
                    activity.deleteInventory(inventory.inventoryNo!!)
                }

                override fun onConfirmed() {

                }
            }
            // With setCancelable(false), back or an outside tap cannot close this dialog. Both
            // buttons get a ConfirmDialogClickListener with the same title, message, activity and
            // callback, differing only in index 0 for yes and 1 for no.
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delete))
                .setMessage(activity.getString(R.string.this_action_cannot_be_undone))
                .setCancelable(false)
                .setPositiveButton(
                    activity.getString(R.string.yes),
                    ConfirmDialogClickListener(0, R.string.delete, R.string.this_action_cannot_be_undone, activity, callback)
                )
                .setNegativeButton(
                    activity.getString(R.string.no),
                    ConfirmDialogClickListener(1, R.string.delete, R.string.this_action_cannot_be_undone, activity, callback)
                )
                .create().show()
        }
    }

    /**
     * Editing reuses InventoryCreateActivity, handing it the existing item as JSON.
     */
    override fun edit(inventory: Inventory) {
        if(!activity.rolePermission.canEdit){
            AlertDialog.Builder(activity)
                .setTitle(R.string.access_denied)
                .setMessage(R.string.you_are_not_allowed_to_edit_inventory)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create().show()
        }
        else{
            val i = Intent(activity, InventoryCreateActivity::class.java)
            i.putExtra("inventoryData", activity.gson.toJson(inventory))
            activity.startActivity(i)
        }

    }
}
