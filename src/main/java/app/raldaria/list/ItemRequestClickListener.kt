/*
 * Forwards a tap on a row to the adapter's callback with that row's record.
 */
package app.raldaria.list

import android.view.View
import co.evnero.bosscompany.data.response.RaldaRia

class ItemRequestClickListener(val adapter: ClockingHistoryAdapter,
                               val model: RaldaRia): View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.showRequest(model)
    }
}
