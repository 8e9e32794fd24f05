/*
 * Reacts to a click on a preview row by passing the message of a LINK item to the adapter's
 * callback; a click on any other format does nothing.
 */
package bulletin.editor.adapter

import android.view.View
import app.ui.model.BulletinEditorData
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat

class PreviewClickListener(
    private var adapter : PreviewAdapter,
    private val content : BulletinEditorData
) : View.OnClickListener {

    // override
    override fun onClick(v: View?) {
        when(content.format) {
            BulletinEditorFormat.LINK -> {
                adapter.callback.onMessage(content.message)
            }
            else -> {}
        }
    }
}
