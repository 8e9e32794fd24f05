/*
 * Supplies ViewPager pages, one per PackageItem in data. Each page is inflated from the banner
 * layout and filled with a title, remaining text, an optional icon and an optional ring progress.
 * The page object is the inflated view itself, so isViewFromObject compares by equality and
 * destroyItem removes the same view that instantiateItem added.
 */
package app.packages.billing

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import co.evnero.bosscompany.R

import app.ui.model.PackageItem

import androidx.viewpager.widget.PagerAdapter

import io.netopen.hotbitmapgg.library.view.RingProgressBar

class PackageBannerAdapter(val data: List<PackageItem>): PagerAdapter(){
    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, because container.addView below attaches it exactly once.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_package_banner, container, false)
        val packageItem = data[position]
        view.findViewById<TextView>(R.id.packageTypeTv).text = packageItem.title
        view.findViewById<TextView>(R.id.packageLeftTv).text = packageItem.leftText
        // A null icon hides the image with GONE, so it takes no space.
        if (packageItem.icon != null) {
            view.findViewById<ImageView>(R.id.packageIconIv)
                .setImageDrawable(packageItem.icon)
            view.findViewById<ImageView>(R.id.packageIconIv)
                .visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.packageIconIv)
                .visibility = View.GONE
        }
        if (packageItem.progress != null) {
            // The progress value is passed through toInt before it reaches the ring.
            view.findViewById<RingProgressBar>(R.id.packageIconRpb).progress =
                packageItem.progress!!.toInt()
            view.findViewById<RingProgressBar>(R.id.packageIconRpb).visibility =
                View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the ring's space in the layout, unlike the icon.
            view.findViewById<RingProgressBar>(R.id.packageIconRpb).visibility =
                View.INVISIBLE
        }

        container.addView(view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
