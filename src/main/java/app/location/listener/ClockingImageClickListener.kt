package app.location.listener

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.core.ui.image.ImageRequestBuilder
import app.network.api.util.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.module.location.LocationActivity

/**
 * Opens an image viewer for history.fullIconPath when the clocking image is clicked.
 */
class ClockingImageClickListener(val activity: LocationActivity, val history: ClockingHistory) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Each image is loaded through the activity's request builder into the ImageView the viewer
    // supplies.
    fun ImageView.loadImage(image: String?) {
      val request = getPresenterFromActivity(activity).n()
      request.N(image)
      (request as ImageRequestBuilder).J(this)
    }

    val images = j4.z.a.a.c0(history.fullIconPath)
    val builderData = j4.u.a.d.b.a(images, object : j4.u.a.c.a<Any?> {
      override fun a(imageView: ImageView, image: Any?) {
        imageView.loadImage(image as String?)
      }
    })
    builderData.g = activity.findCachedViewById(R.id.clockingIv) as ImageView
    val viewer = j4.u.a.a(activity, builderData)
    // An empty image list only logs a warning, and no dialog is shown.
    if (!builderData.h.isEmpty()) {
      val dialog = viewer.c
      dialog.c = true
      dialog.a.show()
    } else {
      Log.w(viewer.a.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
    }
  }
}
