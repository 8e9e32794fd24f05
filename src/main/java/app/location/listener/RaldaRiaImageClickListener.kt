/*
 * Opens a full-screen viewer for the selected request's media path, animating from the raldaRiaIv
 * view and loading the image through the activity's presenter.
 */
package app.location.listener

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.location.LocationActivity

/**
 * Reads selectedRaldaRia at click time, so the viewer shows the request selected at that
 * moment.
 */
class RaldaRiaImageClickListener(val activity: LocationActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    fun ImageView.loadImage(image: String?) {
      getPresenterFromActivity(activity).load(image).into(this)
    }

    // One entry is always built, and it is null when nothing is selected, so the loader is given a
    // null path.
    val images = listOf(activity.selectedRaldaRia?.fullMediaPath)
    val builderData = StfalconImageViewer.Builder(activity, images, object : com.stfalcon.imageviewer.loader.ImageLoader<Any?> {
      override fun loadImage(imageView: ImageView, image: Any?) {
        // The viewer works on Any?, so the item is cast back to its String? path.
        imageView.loadImage(image as String?)
      }
    })
    builderData.withTransitionFrom(activity.findCachedViewById(R.id.raldaRiaIv) as ImageView)
    if (!images.isEmpty()) {
      builderData.show()
    } else {
      Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
    }
  }
}
