package app.clocking.history.contract

import android.widget.ImageView
import co.evnero.bosscompany.data.response.ClockingHistory

/** What a row of the clocking history does when its photo or its body is tapped. */
interface ClockingHistoryCallback {
    fun showImage(fullImagePath: String, imageView: ImageView)
    fun showLocation(clockingHistory: ClockingHistory)
}
