package app.inventory.ui

import android.util.Log
import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import com.synnapps.carouselview.ImageClickListener

/**
 * Opens an image viewer over every inventory image, whatever position was tapped. Nothing happens
 * when there are no images.
 */
class InventoryDetailsImageClickListener(private val activity: InventoryDetailsActivity) : ImageClickListener {

    override fun onClick(position: Int) {
        if (activity.inventory.inventoryImages!!.isNotEmpty()) {

            val mImageUrlList = ArrayList<String>()
            activity.inventory.inventoryImages?.forEach {
                // Every image must have a fullMediaPath, or this throws before the viewer opens.
                mImageUrlList.add(it.fullMediaPath!!)
            }

            val imageLoader = object : j4.u.a.c.a<String> {
                override fun a(imageView: ImageView?, image: String?) {
                    val imgRequestBuilder = getPresenterFromActivity(activity).n()
                    imgRequestBuilder.N(image)
                    imgRequestBuilder.J(imageView)
                }
            }

            val builder = j4.u.a.d.b.a(mImageUrlList, imageLoader)
            builder.g = activity.findViewById<ImageView>(R.id.dummyImageView)

            val imageViewer = j4.u.a.a(activity, builder)
            // show the viewer dialog; an empty image list is only logged
            if (builder.h.isNotEmpty()) {
                val viewerDialog = imageViewer.c
                viewerDialog.c = true
                viewerDialog.a.show()
            } else {
                Log.w(imageViewer.a.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
            }
        }
    }
}
