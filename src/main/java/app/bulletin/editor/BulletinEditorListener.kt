/*
 * Applies list changes reported through BulletinListUpdater to a BulletinEditorActivity. Adding
 * and inserting do the same work. Each replaces editorItems with a copy of the given list,
 * refreshes the adapter, selects and highlights the index, recomputes the save button and scrolls
 * the editor list to that index. The other callbacks update only part of this state. Clearing the
 * list closes the screen through onBackPressed.
 */
package app.bulletin.editor

import androidx.recyclerview.widget.RecyclerView
import app.ui.model.BulletinEditorData
import bulletin.listener.BulletinListUpdater
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity

class BulletinEditorListener(private val activity: BulletinEditorActivity): BulletinListUpdater {
    override fun addBulletins(index: Int, list: List<BulletinEditorData>) {
        activity.editorItems = ArrayList(list)
        activity.adapter.notifyDataSetChanged()
        activity.selectedIndex = index
        activity.highlightFormat(index)
        activity.updateSaveButton()
        // If the RecyclerView has no layout manager, the scroll is silently skipped.
        activity.findViewById<RecyclerView>(R.id.bulletinEditorRv).layoutManager?.scrollToPosition(index)
    }

    override fun insertBulletins(index: Int, list: List<BulletinEditorData>) {
        activity.editorItems = ArrayList(list)
        activity.adapter.notifyDataSetChanged()
        activity.selectedIndex = index
        activity.highlightFormat(index)
        activity.updateSaveButton()
        activity.findViewById<RecyclerView>(R.id.bulletinEditorRv).layoutManager?.scrollToPosition(index)
    }

    /**
     * Replaces the items and refreshes the save button, but does not notify the adapter or change
     * the selection.
     */
    override fun setBulletins(list: List<BulletinEditorData>) {
        activity.editorItems = ArrayList(list)
        activity.updateSaveButton()
    }

    /**
     * Does not touch editorItems; it only records the index and starts checkStoragePermission.
     */
    override fun removeBulletin(index: Int) {
        activity.selectedIndex = index
        activity.checkStoragePermission()
    }

    override fun updateBulletin(index: Int) {
        activity.selectedIndex = index
        activity.highlightFormat(index)
    }

    override fun clearBulletins() {
        activity.onBackPressed()
    }
}
