/*
 * Shows an inventory item's images full screen in a swipeable pager, opening at the
 * "imagePosition" extra or at the first image. onCreate parses the item from the "viewInventory"
 * extra JSON and hands it to InventoryPagerAdapter. The adapter creates one InventoryImageFragment
 * per image and passes it that image's fullMediaPath under the "viewInventory" argument key.
 */
package co.evnero.bosscompany.module.inventory

import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.inventory.ui.InventoryImageFragment

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_inventory_image_view.*

class InventoryImageViewActivity : BaseActivity() {

    lateinit var inventory: Inventory
    val gson: Gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title removal must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_inventory_image_view)

        inventory = gson.fromJson(
            intent.extras!!.get("viewInventory").toString(),
            Inventory::class.java
        )
        viewPager.adapter = InventoryPagerAdapter(supportFragmentManager, inventory)
        viewPager.currentItem = intent.getIntExtra("imagePosition", 0)
    }

    class InventoryPagerAdapter(fm: FragmentManager, val inventory: Inventory) :
        FragmentStatePagerAdapter(fm) {
        /**
         * A new fragment is built whenever the state adapter needs this page, so the path travels
         * in its arguments.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            val fragment: Fragment = InventoryImageFragment()
            bundle.putString(
                "viewInventory",
                inventory.inventoryImages!![position].fullMediaPath
            )
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            // The page count is the size of the image list; a null list throws.
            return inventory.inventoryImages!!.size
        }
    }
}
