/*
 * Forwards a tap on a division row to the adapter's listener, passing the division captured when
 * the row was bound.
 */
package app.division.list

import android.view.View
import co.evnero.bosscompany.data.response.Division

class DivisionClickListener(private val adapter: DivisionAdapter, private val division: Division) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onDivisionSelected(division)
    }
}
