/*
 * Loads image-viewer items into an ImageView through the fragment's request builder; each item is
 * cast to String?, so the data must be strings or null.
 */
package app.filesharing.ui

import android.widget.ImageView
import app.network.api.getFragmentPresenter
import com.stfalcon.imageviewer.loader.ImageLoader

class FileImageLoader<T>(val fragment: FileBrowserFragment) : ImageLoader<T> {

    override fun loadImage(view: ImageView, data: T?) {
        val requestBuilder = fragment.getFragmentPresenter()

        requestBuilder.load(data as String?)
            .into(view)
    }
}
