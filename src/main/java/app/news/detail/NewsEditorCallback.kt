/*
 * Applies editor list events to NewsManageActivity's shared state: items, selectedPosition, the
 * adapter, the format highlight and the save button. Each incoming list is copied into a new
 * ArrayList, so the activity does not hold the caller's list.
 */
package app.news.detail

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.news.NewsManageActivity
import app.inventory.listener.InventoryListCallbacks
import app.ui.model.NewsEditorData

class NewsEditorCallback(val activity: NewsManageActivity) : InventoryListCallbacks {

    /**
     * addItems and updateItems do the same work: they refresh the adapter, then move the
     * selection, highlight and scroll position to the given index.
     */
    override fun addItems(position: Int, items: List<NewsEditorData>) {
        activity.items = ArrayList(items)
        activity.adapter.notifyDataSetChanged()
        activity.selectedPosition = position
        activity.updateFormatHighlight(position)
        activity.updateSaveButton()
        activity.findViewById<RecyclerView>(R.id.newsEditorRv).layoutManager?.scrollToPosition(position)
    }

    override fun updateItems(position: Int, items: List<NewsEditorData>) {
        activity.items = ArrayList(items)
        activity.adapter.notifyDataSetChanged()
        activity.selectedPosition = position
        activity.updateFormatHighlight(position)
        activity.updateSaveButton()
        activity.findViewById<RecyclerView>(R.id.newsEditorRv).layoutManager?.scrollToPosition(position)
    }

    /**
     * Replaces the list without notifying the adapter, so the visible rows are not redrawn here.
     */
    override fun setItems(items: List<NewsEditorData>) {
        activity.items = ArrayList(items)
        activity.updateSaveButton()
    }

    override fun removeItem(position: Int) {
        activity.selectedPosition = position
        activity.checkStoragePermission()
    }

    override fun showItem(position: Int) {
        activity.selectedPosition = position
        activity.updateFormatHighlight(position)
    }

    /**
     * Refreshing is handled by leaving the screen through onBackPressed.
     */
    override fun refreshItems() {
        activity.onBackPressed()
    }
}
