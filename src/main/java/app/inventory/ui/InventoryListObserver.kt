/*
 * Receives the inventory list result from a LiveData and updates InventoryActivity. On every
 * emission it hides the loading overlay and stops the swipe-refresh spinner, then either shows the
 * error message in a dialog or replaces the inventories and allInventories lists with the new data
 * and calls refreshList. After a successful load it also consumes a pending CREATE_INVENTORY
 * favorites shortcut.
 */
package app.inventory.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.inventory.InventoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class InventoryListObserver<T>(
    private val activity: InventoryActivity
): Observer<T> {
    override fun onChanged(t: T) {
        // The unchecked cast trusts the LiveData to carry Resource<List<Inventory>>; a null
        // emission only hides the loading indicators.
        val response = t as Resource<List<Inventory>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.inventorySrl).isRefreshing = false
        if(response != null){
            if (response.errorMessage != null) {
                val errorMessage = response.errorMessage as String
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create().show()
            } else {
                // Both lists are cleared and refilled from the same data, so after a load they
                // hold equal contents; null data leaves both empty.
                activity.inventories.clear()
                activity.allInventories.clear()

                activity.inventories.addAll(response.data ?: emptyList())
                activity.allInventories.addAll(response.data ?: emptyList())

                activity.refreshList()

                // A pending create-inventory shortcut is handled once the list has loaded.
                if (activity.favoritesFeature == FavoritesFeature.CREATE_INVENTORY) {
                    // The flag is cleared before acting, so a later reload does not open the
                    // create screen again or repeat the toast.
                    activity.favoritesFeature = null
                    if (activity.rolePermission.canCreate) activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                    else Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
