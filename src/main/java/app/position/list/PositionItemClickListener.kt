/*
 * Forwards a row click to the adapter's listener, along with the position this row was bound to.
 */
package app.position.list

import android.view.View
import co.evnero.bosscompany.data.response.Position

class PositionItemClickListener(
    private val adapter: PositionAdapter,
    private val position: Position
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onPositionSelected(position)
    }
}
