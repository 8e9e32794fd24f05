/*
 * Opens a row's photo through the adapter's callback, passing the image view as well, and does
 * nothing when there is no usable path.
 */
package app.raldaria.list

import android.view.View
import co.evnero.bosscompany.data.response.RaldaRia

class ItemMediaClickListener(
    val adapter: ClockingHistoryAdapter,
    val model: RaldaRia,
    val holder: ClockingHistoryAdapter.HistoryViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null or blank path returns before the callback runs.
        val fullLocation = model.fullMediaPath ?: return

        if (fullLocation.isBlank()) return

        adapter.listener.showImage(fullLocation, holder.mediaView)
    }
}
