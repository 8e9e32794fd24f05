/*
 * Contract for changing a displayed bulletin list in place, mostly at a given position, plus
 * whole-list replacement and clearing.
 */
package bulletin.listener

import app.ui.model.BulletinEditorData

interface BulletinListUpdater {
    fun setBulletins(bulletins: List<BulletinEditorData>)
    fun addBulletins(position: Int, bulletins: List<BulletinEditorData>)
    fun removeBulletin(position: Int)
    fun updateBulletin(position: Int)
    fun clearBulletins()
    fun insertBulletins(position: Int, bulletins: List<BulletinEditorData>)
}
