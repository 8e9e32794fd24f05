/*
 * On pull-to-refresh, reloads the list by passing the activity's apiKey and "1" to
 * viewModel.saveCredentials.
 */
package app.inventory.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.inventory.InventoryActivity

class InventoryRefreshListener(
    private val activity: InventoryActivity
): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.saveCredentials(activity.apiKey, "1")
    }
}
