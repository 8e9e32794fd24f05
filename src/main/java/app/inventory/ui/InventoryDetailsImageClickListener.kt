/*
 * Opens a full-screen viewer over all of the inventory's images when a carousel slide is tapped.
 * It gathers each image's fullMediaPath in list order and supplies a loader that fetches each URL
 * through the object from getPresenterFromActivity.
 */
package app.inventory.ui

import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import com.synnapps.carouselview.ImageClickListener
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

class InventoryDetailsImageClickListener(private val activity: InventoryDetailsActivity) : ImageClickListener {

    override fun onClick(position: Int) {
        // With an empty image list nothing opens, so tapping the placeholder slide has no effect.
        if (activity.inventory.inventoryImages!!.isNotEmpty()) {

            val mImageUrlList = ArrayList<String>()
            activity.inventory.inventoryImages?.forEach {
                mImageUrlList.add(it.fullMediaPath!!)
            }

            val imageLoader = object : ImageLoader<String> {
                override fun loadImage(imageView: ImageView?, image: String?) {
                    getPresenterFromActivity(activity).load(image).into(imageView!!)
                }
            }

            // The viewer's opening transition starts from dummyImageView.
            StfalconImageViewer.Builder(activity, mImageUrlList, imageLoader)
                .withTransitionFrom(activity.findViewById<ImageView>(R.id.dummyImageView))
                .show()
        }
    }
}
