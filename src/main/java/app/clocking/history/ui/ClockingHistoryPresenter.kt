/*
 * Handles taps from clocking history rows. A photo tap opens a full-screen image viewer, and a
 * location tap stores the record on the activity and asks it to open the location.
 */
package app.clocking.history.ui

import android.util.Log
import android.widget.ImageView
import app.clocking.history.contract.ClockingHistoryCallback
import app.network.api.getPresenterFromActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity

class ClockingHistoryPresenter(val activity: ClockingHistoryActivity) : ClockingHistoryCallback {
    override fun showImage(fullImagePath: String, imageView: ImageView) {
        val images = listOf(fullImagePath)
        // The loader is called by the viewer for each image it shows. Here that means the single
        // path in images.
        val imageLoader = ImageLoader<String> { view, image ->
            getPresenterFromActivity(activity).load(image).into(view)
        }
        // Full screen viewer that opens from the tapped thumbnail
        val builderData = StfalconImageViewer.Builder(activity, images, imageLoader)
        builderData.withTransitionFrom(imageView)
        // The viewer is shown only for a non-empty list. Otherwise a warning is logged, tagged
        // with the library_name string.
        if (images.isNotEmpty()) {
            builderData.show()
        } else {
            Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }

    override fun showLocation(clockingHistory: ClockingHistory) {
        // The record is stored on the activity before openLocation runs, so the activity has it
        // when opening the location.
        activity.clockingHistory = clockingHistory
        activity.openLocation()
    }
}
