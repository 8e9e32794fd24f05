/*
 * Turns key events in a row's EditText into edits of the adapter's contents. Enter splits the row
 * at the caret. Delete at the start of a row merges it into the row above. Back asks the host to
 * refresh. Each edit first sets adapter.focusedPosition, and cursorPosition for a merge, so the
 * next bind restores focus, and then passes the list to the host.
 */
package app.news.editor

import android.util.Log
import android.view.KeyEvent
import android.view.View

import co.evnero.bosscompany.helper.enums.NewsEditorFormat

import app.ui.model.NewsEditorData

class EditorKeyListener(
    private val adapter: EditorAdapter,
    private val holder: EditorAdapter.EditorViewHolder
) : View.OnKeyListener {

    override fun onKey(p0: View?, keyCode: Int, event: KeyEvent): Boolean {
        Log.d("TEST", "$event")
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Acts only on key release and only when the caret has no selection; Enter with a
            // selected range is not handled here.
            if (event.action == KeyEvent.ACTION_UP && holder.editText.selectionStart == holder.editText.selectionEnd) {
                adapter.focusedPosition = holder.adapterPosition + 1

                // Example: "hello world" with the caret at 5 keeps "hello" in this row and moves "
                // world" into a new row below it.
                val oldText =
                    holder.editText.text.subSequence(0, holder.editText.selectionStart).toString()
                val newText = holder.editText.text.subSequence(
                    holder.editText.selectionStart,
                    holder.editText.text.length
                ).toString()

                val oldEditorData = adapter.contents[holder.adapterPosition]
                oldEditorData.message = oldText

                adapter.contents[holder.adapterPosition] = oldEditorData

                // The new row continues a numbered or bulleted list; any other format, TITLE
                // included, continues as CONTENT.
                val newEditorData = when (oldEditorData.format) {
                    NewsEditorFormat.NUMBERING -> {
                        NewsEditorData(
                            newText,
                            NewsEditorFormat.NUMBERING
                        )
                    }
                    NewsEditorFormat.BULLETS -> {
                        NewsEditorData(
                            newText,
                            NewsEditorFormat.BULLETS
                        )
                    }
                    else -> {
                        NewsEditorData(newText, NewsEditorFormat.CONTENT)
                    }
                }

                adapter.contents.add(adapter.focusedPosition, newEditorData)
                adapter.listener.addItems(adapter.focusedPosition, adapter.contents)
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Skipped on row 0, which has no row above to merge into.
            if (event.action == KeyEvent.ACTION_DOWN && holder.adapterPosition > 0) {
                // Merges only when the caret is at 0 with no selection; otherwise the event falls
                // through and the EditText deletes as usual.
                if (holder.editText.selectionStart == 0 && holder.editText.selectionEnd == 0) {
                    // When the row above is an image, the event is still consumed, so nothing is
                    // merged or deleted.
                    if (adapter.contents[holder.adapterPosition - 1].format != NewsEditorFormat.IMAGE) {
                        adapter.focusedPosition = holder.adapterPosition - 1
                        // The caret goes to the old end of the row above. Example: "abc" above and
                        // "def" here give "abcdef" with the caret at 3.
                        adapter.cursorPosition =
                            adapter.contents[adapter.focusedPosition].message.length
                        adapter.contents[adapter.focusedPosition].message += holder.editText.text
                        adapter.contents.removeAt(holder.adapterPosition)
                        adapter.listener.updateItems(adapter.focusedPosition, adapter.contents)
                    }
                    return true
                }
            }
        }
        // No action check, so both the press and the release of Back are consumed and each one
        // calls refreshItems.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adapter.listener.refreshItems()
            return true
        }
        return false
    }
}
