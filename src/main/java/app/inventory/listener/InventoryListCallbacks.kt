/*
 * Declares callbacks for changing a list of NewsEditorData items by position: add, update, replace
 * all, remove, show and refresh.
 */
package app.inventory.listener

import app.ui.model.NewsEditorData

interface InventoryListCallbacks {
    fun addItems(position: Int, list: List<NewsEditorData>)
    fun updateItems(position: Int, list: List<NewsEditorData>)
    fun setItems(list: List<NewsEditorData>)
    fun removeItem(position: Int)
    fun showItem(position: Int)
    fun refreshItems()
}
