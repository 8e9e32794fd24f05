/*
 * Opens a full-screen image viewer when a task image is tapped. The viewer starts at the tapped
 * position, animates from the tapped view and loads each fullMediaPath through GlideImageLoader.
 */
package app.task.ui

import android.widget.ImageView
import co.evnero.bosscompany.data.response.TaskImage
import com.stfalcon.imageviewer.StfalconImageViewer

class ImageViewerLauncher(val fragment: TaskProgressFragment) : (TaskImage, ImageView, Int) -> Unit {

    override fun invoke(taskImage: TaskImage, view: ImageView, position: Int) {
        fun showViewer() {
            StfalconImageViewer.Builder(
                fragment.requireContext(),
                fragment.images.map { it.fullMediaPath },
                GlideImageLoader(this@ImageViewerLauncher)
            ).apply {
                withTransitionFrom(view)
                withStartPosition(position)
                withHiddenStatusBar(false)
                show()
            }
        }

        showViewer()
    }
}
