/*
 * Builds one ViewPager page per AnnouncementPackage, showing the package type, name and expiry.
 * The sign of each package's interval picks between a countdown style and an expired style. Each
 * page's inflated view also serves as its key object, which isViewFromObject and destroyItem rely
 * on.
 */
package app.home.announcement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AnnouncementPackage
import kotlinx.android.synthetic.main.layout_announcement_package.view.*

class AnnouncementPagerAdapter(
    val context: Context,
    private val list: List<AnnouncementPackage>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val temp = list[position]
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_announcement_package, container, false)

        view.packageTypeTv.text = temp.packageType
        view.packageNameTv.text = temp.packageName

        // interval and packageExpiredDate must be non-null, or the !! throws. For example,
        // interval 5 shows "5" with the plural label, 1 or 0 shows the singular label, and -1
        // shows red expired text with the days row hidden.
        val interval = temp.interval!!.toLong()

        if (interval >= 0) {
            /** will show */
            view.packageExpiredTv.text = StringBuilder()
                .append(context.getString(R.string.will_expire_on))
                .append(' ')
                .append(
                    temp.packageExpiredDate!!.formatDateLong()
                )
                .toString()

            view.packageExpiredTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            view.daysLeftIv.setImageDrawable(context.getDrawable(R.drawable.img_blankcal))

            view.daysLeftLl.visibility = View.VISIBLE
            view.daysLeftTv.text = interval.toString()
            view.daysLeftLabelTv.text = if (interval > 1) {
                context.getString(R.string.days_left)
            } else {
                context.getString(R.string.day_left)
            }
        } else {
            /** expired */
            view.packageExpiredTv.text = StringBuilder()
                .append(context.getString(R.string.expired_on))
                .append(' ')
                .append(
                    temp.packageExpiredDate!!.formatDateLong()
                )
                .toString()

            view.packageExpiredTv.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            view.daysLeftIv.setImageDrawable(context.getDrawable(R.drawable.img_expiredpackage))

            view.daysLeftLl.visibility = View.GONE
        }

        // The adapter must attach the page to the container itself; PagerAdapter does not add the
        // returned object.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Casts back to View, which matches what instantiateItem returned as the key.
        container.removeView(obj as View)
    }
}
