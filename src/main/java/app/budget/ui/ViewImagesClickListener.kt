/*
 * Opens a full-screen viewer for the budget request's attached image, animating out of the
 * budgetIv view. Each image path the viewer asks for is loaded through a drawable request from the
 * activity's presenter into the view the viewer supplies.
 */
package app.budget.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

class ViewImagesClickListener(private val activity: BudgetRequestManageActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Wraps the single fullMediaPath, which may be null, as the one-item list that the viewer
        // pages through.
        val images = listOf(activity.budgetUsage.fullMediaPath)
        val imageLoaderCallback = object : ImageLoader<String?> {
            override fun loadImage(view: ImageView, url: String?) {
                // Loading goes through the activity's presenter into the given view.
                val imgPath = url
                val imageRequestBuilder = getPresenterFromActivity(activity).asDrawable()
                imageRequestBuilder.load(imgPath)
                imageRequestBuilder.into(view)
            }
        }
        val imageViewerBuilder = StfalconImageViewer.Builder(activity, images, imageLoaderCallback)
        // The viewer's open transition starts from the budgetIv image on the request screen.
        imageViewerBuilder.withTransitionFrom(activity.findViewById<ImageView>(R.id.budgetIv))
        // the viewer only opens when there is at least one image
        if (!images.isEmpty()) {
            imageViewerBuilder.show()
        } else {
            // The warning is logged under the library_name string as its tag.
            Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }
}
