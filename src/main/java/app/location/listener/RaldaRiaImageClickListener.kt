package app.location.listener

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.core.ui.image.ImageRequestBuilder
import app.network.api.util.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.location.LocationActivity

/**
 * Reads selectedRaldaRia at click time, so the viewer shows the request selected at that
 * moment.
 */
class RaldaRiaImageClickListener(val activity: LocationActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    fun ImageView.loadImage(image: String?) {
      val request = getPresenterFromActivity(activity).n()
      request.N(image)
      (request as ImageRequestBuilder).J(this)
    }

    // The request may be null here, in which case a null path is passed on.
    val images = j4.z.a.a.c0(activity.selectedRaldaRia?.fullMediaPath)
    val builderData = j4.u.a.d.b.a(images, object : j4.u.a.c.a<Any?> {
      override fun a(imageView: ImageView, image: Any?) {
        imageView.loadImage(image as String?)
      }
    })
    builderData.g = activity.findCachedViewById(R.id.raldaRiaIv) as ImageView
    val dialog = j4.u.a.d.c.a(activity, builderData)
    // An empty image list only logs a warning, and no dialog is shown.
    if (!builderData.h.isEmpty()) {
      dialog.c = true
      dialog.a.show()
    } else {
      Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
    }
  }
}
