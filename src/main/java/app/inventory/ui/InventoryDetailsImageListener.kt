/*
 * Fills each carousel slot on the details screen. With no inventory images it loads a placeholder
 * drawable; otherwise it loads the image at the slot's position by its fullMediaPath, both through
 * getPresenterFromActivity.
 */
package app.inventory.ui

import android.widget.ImageView
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import com.synnapps.carouselview.ImageListener

class InventoryDetailsImageListener(val activity: InventoryDetailsActivity) : ImageListener {

    override fun setImageForPosition(position: Int, imageView: ImageView?) {
        if (activity.inventory.inventoryImages!!.isEmpty()) {
            getPresenterFromActivity(activity).load(R.drawable.bosspintar_noimage).into(imageView!!)
        } else {
            getPresenterFromActivity(activity).load(activity.inventory.inventoryImages!![position].fullMediaPath).into(imageView!!)
        }
    }
}
