/*
 * Handles key events on an editor row. Enter splits the row at the caret into two items, Delete at
 * the start of a row merges it into the previous one, and Back clears the bulletins. Each edit
 * changes the adapter's contents directly and sets focusedPosition, plus cursorPosition for
 * merges, so the next bind puts focus in the right place. It then hands the whole list to the
 * listener.
 */
package bulletin.editor.adapter

import android.view.KeyEvent
import android.view.View
import app.ui.model.BulletinEditorData
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat

class EditorKeyListener(
    private var adapter : BulletinEditorAdapter,
    private var holder  : BulletinEditorAdapter.EditorViewHolder
) : View.OnKeyListener {

    // override
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {

        // enter
        if (keyCode     == KeyEvent.KEYCODE_ENTER) {
            if (event.action == KeyEvent.ACTION_UP) {
                // Enter splits only on key up and only when nothing is selected. Example: "hello
                // world" with the caret at 5 leaves "hello" here and inserts " world" at the next
                // index, which the next bind focuses.
                if (holder.editText.selectionStart == holder.editText.selectionEnd) {
                    // define focusPosition
                    adapter.focusedPosition = holder.adapterPosition + 1

                    // declare key content
                    val previousContent = holder.editText.text.subSequence(0, holder.editText.selectionStart).toString()
                    val nextContent = holder.editText.text.subSequence(holder.editText.selectionStart, holder.editText.text.length).toString()

                    // insert key content
                    var newContent = adapter.contents[holder.adapterPosition]
                    // newContent is the same object as the stored item, so this line already
                    // updates contents; the assignment below stores that object again.
                    newContent.message = previousContent

                    // update current adapter
                    adapter.contents[holder.adapterPosition] = newContent

                    // add next content
                    newContent = when (newContent.format) {
                        // Numbered and bulleted rows carry their list type into the new row. Every
                        // other format, titles included, continues as CONTENT.
                        BulletinEditorFormat.NUMBERING -> {
                            BulletinEditorData(nextContent, BulletinEditorFormat.NUMBERING)
                        }
                        BulletinEditorFormat.BULLETS -> {
                            BulletinEditorData(nextContent, BulletinEditorFormat.BULLETS)
                        }
                        else -> BulletinEditorData(nextContent, BulletinEditorFormat.CONTENT)
                    }
                    adapter.contents.add(adapter.focusedPosition, newContent)
                    adapter.listener.addBulletins(adapter.focusedPosition, adapter.contents)
                    return true
                }
            }
        }

        // delete
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (holder.adapterPosition > 0) {
                    // A merge needs the caret at offset 0 with no selection, and a previous row
                    // that is not an image. Example: previous "abc" and current "def" give
                    // "abcdef", with cursorPosition 3 at the join point.
                    if (holder.editText.selectionStart == 0 && holder.editText.selectionEnd == 0) {
                        // if previous item is an image, do nothing
                        if (adapter.contents[holder.adapterPosition-1].format != BulletinEditorFormat.IMAGE) {
                            // update focusedPosition and set cursor position
                            adapter.focusedPosition = holder.adapterPosition - 1
                            adapter.cursorPosition  = adapter.contents[adapter.focusedPosition].message.length

                            // insert previously-content with current view
                            adapter.contents[adapter.focusedPosition].message += holder.editText.text

                            // delete view
                            adapter.contents.removeAt(holder.adapterPosition)
                            adapter.listener.insertBulletins(adapter.focusedPosition, adapter.contents)
                        }
                        // The key is consumed even when the previous row is an image, so nothing
                        // is deleted in that case.
                        return true
                    }
                }
            }
        }

        // back
        if (keyCode     == KeyEvent.KEYCODE_BACK) {
            // No action check is made here, so clearBulletins runs for every Back event delivered
            // to the row.
            adapter.listener.clearBulletins()
            return true
        }
        // Any other key returns false, so the EditText handles it normally.
        return false
    }
}
