/*
 * Loads each viewer image by casting it to a nullable String and passing it to the drawable
 * request from the owner fragment's getFragmentPresenter().
 */
package app.task.ui

import android.widget.ImageView
import app.network.api.getFragmentPresenter
import com.stfalcon.imageviewer.loader.ImageLoader

class GlideImageLoader<T>(
    private val owner: ImageViewerLauncher
) : ImageLoader<T> {

    override fun loadImage(imageView: ImageView, image: T) {
        val request = owner.fragment.getFragmentPresenter().asDrawable()
        // The cast means T must hold a String or null at runtime, or a ClassCastException is
        // thrown.
        request.load(image as String?).into(imageView)
    }

}
