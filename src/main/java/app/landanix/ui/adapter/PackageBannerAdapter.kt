/*
 * Pager adapter that inflates one layout_package_banner page per PackageItem, showing its name and
 * icon. The page view itself is the key object, so isViewFromObject compares by equality and
 * destroyItem casts the key back to a View to remove it.
 */
package app.landanix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.network.api.setGone
import app.ui.model.PackageItem
import co.evnero.bosscompany.R

class PackageBannerAdapter(private val banners: List<PackageItem>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = banners.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rootView = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_package_banner, container, false).apply {
            val item = banners[position]
            findViewById<TextView>(R.id.packageLeftTv).text = item.name
            // setGone is called on the type label for every banner, whatever item.type holds.
            findViewById<TextView>(R.id.packageTypeTv).setGone()
            // Both branches set visibility explicitly, so a null icon sets the image view to GONE.
            if (item.icon != null) {
                findViewById<ImageView>(R.id.packageIconIv).apply {
                    setImageDrawable(item.icon)
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<ImageView>(R.id.packageIconIv).visibility = View.GONE
            }
        }
        container.addView(rootView)
        return rootView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj

    }

}
