/*
 * Forwards a click on an editor row's image to the list updater as a removal of the position
 * stored when the row was bound.
 */
package bulletin.editor.adapter

import android.view.View

class EditorClickListener(
    private var adapter : BulletinEditorAdapter,
    private var position: Int
) : View.OnClickListener {

    // override
    override fun onClick(view: View?) {
        adapter.listener.removeBulletin(position)
    }
}
