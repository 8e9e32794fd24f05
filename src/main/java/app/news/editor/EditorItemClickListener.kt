/*
 * Click handler for a row's image: it forwards the position captured at bind time to the host's
 * removeItem.
 */
package app.news.editor

import android.view.View

class EditorItemClickListener(
    private val adapter: EditorAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.removeItem(position)
    }
}
