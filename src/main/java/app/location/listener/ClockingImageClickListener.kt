/*
 * Opens a full-screen image viewer for the clocking record passed in at construction, animating
 * from the clockingIv view. The viewer's loader hands each path to the presenter from
 * getPresenterFromActivity, which fills the image view.
 */
package app.location.listener

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.module.location.LocationActivity

class ClockingImageClickListener(val activity: LocationActivity, val history: ClockingHistory) : View.OnClickListener {
  override fun onClick(v: View?) {
    fun ImageView.loadImage(image: String?) {
      getPresenterFromActivity(activity).load(image).into(this)
    }

    val images = listOf(history.fullIconPath)
    val builderData = StfalconImageViewer.Builder(activity, images, object : com.stfalcon.imageviewer.loader.ImageLoader<Any?> {
      override fun loadImage(imageView: ImageView, image: Any?) {
        // The viewer is typed on Any?, so each item is cast back to the String? path it was built
        // from.
        imageView.loadImage(image as String?)
      }
    })
    builderData.withTransitionFrom(activity.findCachedViewById(R.id.clockingIv) as ImageView)
    if (!images.isEmpty()) {
      builderData.show()
    } else {
      Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
    }
  }
}
