/*
 * Handles each result of the inventory log request for InventoryHistoryLogActivity. It first hides
 * the loading layout, then shows either an error dialog or the list of logs.
 */
package app.inventory.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ApiService
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.module.inventory.InventoryHistoryLogActivity

class InventoryLogObserver(
    private val activity: InventoryHistoryLogActivity,
    private val decoration: RecyclerView.ItemDecoration
) : Observer<Resource<List<InventoryLog>>> {

    /**
     * Every emission hides loadingRl before anything else, so the spinner also clears on errors; a
     * null resource does nothing more.
     */
    override fun onChanged(resource: Resource<List<InventoryLog>>?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        resource?.apply {
            // A non-null errorMessage opens a cancelable dialog whose close button has no
            // listener, so it only dismisses.
            errorMessage?.apply {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(this)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } ?: run {
                // Without an error, data must be non-null; the list is stored on the activity,
                // wrapped in a new adapter and attached to inventoryLogRv along with the
                // decoration.
                val list = data!!
                activity.logs = list
                activity.adapter = activity.createAdapter(list)
                activity.findViewById<RecyclerView>(R.id.inventoryLogRv).run {
                    adapter = activity.adapter
                    addItemDecoration(decoration)
                }
            }
        }
    }
}
