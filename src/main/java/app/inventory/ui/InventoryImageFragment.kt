/*
 * Shows one image full-screen in a ZoomageView, loading the source string passed under the
 * "viewInventory" argument through getFragmentPresenter() as a bitmap.
 */
package app.inventory.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.network.api.getFragmentPresenter
import co.evnero.bosscompany.R
import com.jsibbold.zoomage.ZoomageView

class InventoryImageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inventory_image_view, container, false)
    }

    /**
     * This runs after onCreateView has returned the inflated layout, which is why view!! is
     * non-null here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        getFragmentPresenter().asBitmap().load(arguments?.getString("viewInventory")).into(
            view!!.findViewById<ZoomageView>(R.id.zoom_image)
        )

        super.onActivityCreated(savedInstanceState)
    }
}
