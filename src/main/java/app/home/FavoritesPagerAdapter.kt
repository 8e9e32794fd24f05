/*
 * Provides ViewPager pages of favorite shortcuts, one page per inner list. Each page inflates a
 * four-slot layout and maps each feature to an ActivityLink through
 * FavoritesConfig.featureTargets. Slots with a link show its label and icon; slots without one
 * show a gray "add" placeholder. Every slot gets a FavoritesClickListener that receives this
 * adapter, all four view lists and the page's features, so it can act on the whole page.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.core.ui.FavoritesConfig
import app.ui.model.ActivityLink
import app.network.api.getPresenter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import unnamed.FavoritesClickListener

class FavoritesPagerAdapter(
    private val context: Context,
    private val featureLists: List<List<FavoritesFeature?>>,
    @JvmField val listener: FavoritesFeatureListener
) : PagerAdapter() {
    /**
     * instantiateItem returns the inflated view itself as the page key, so identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean { return view == obj }
    /**
     * One page per inner list; FavoritesListObserver always passes two.
     */
    override fun getCount(): Int { return featureLists.size }

    override fun instantiateItem(group: ViewGroup, position: Int): Any {
        val layoutId = R.layout.layout_favorites_home
        val view = LayoutInflater.from(group.context).inflate(layoutId, group, false)
        // Slots are addressed by index, so each page's list must hold at most four entries.
        val features = featureLists[position]

        // The four entries in each view list line up with slots 1 to 4, so one index selects all
        // views of a slot.
        val textViews = arrayListOf<TextView>(
            view.findViewById(R.id.favOrder1Tv),
            view.findViewById(R.id.favOrder2Tv),
            view.findViewById(R.id.favOrder3Tv),
            view.findViewById(R.id.favOrder4Tv)
        )
        val imageViews = arrayListOf<ImageView>(
            view.findViewById(R.id.favOrder1Iv),
            view.findViewById(R.id.favOrder2Iv),
            view.findViewById(R.id.favOrder3Iv),
            view.findViewById(R.id.favOrder4Iv)
        )
        val backgroundImageViews = arrayListOf<ImageView>(
            view.findViewById(R.id.favOrder1BackgroundIv),
            view.findViewById(R.id.favOrder2BackgroundIv),
            view.findViewById(R.id.favOrder3BackgroundIv),
            view.findViewById(R.id.favOrder4BackgroundIv)
        )
        val relativeLayouts = arrayListOf<RelativeLayout>(
            view.findViewById(R.id.favOrder1Rl),
            view.findViewById(R.id.favOrder2Rl),
            view.findViewById(R.id.favOrder3Rl),
            view.findViewById(R.id.favOrder4Rl)
        )

        val activityLinks = ArrayList<ActivityLink?>()
        // A null feature, or a feature missing from featureTargets, yields a null link, which is
        // rendered as an empty "add" slot. Keeping nulls keeps indices aligned with slots.
        features.forEach { activityLinks += FavoritesConfig.featureTargets[it] }

        // Only as many slots are filled as there are features; slots beyond the list keep the
        // layout's default appearance and get no listener.
        activityLinks.forEachIndexed { index, activityLink ->
            when (activityLink) {
                null -> {
                    textViews[index].text = context.getString(R.string.add)
                    textViews[index].setTextColor(ContextCompat.getColor(context, R.color.colorGray))

                    context.getPresenter().load(R.drawable.ic_add_gray_dark).into(imageViews[index])
                    context.getPresenter().load(R.drawable.squircle_frame_blank).into(backgroundImageViews[index])

                    // Placeholder slots get mode 1; filled slots get mode 0.
                    relativeLayouts[index].setOnClickListener(FavoritesClickListener(1, index, this, textViews, imageViews, backgroundImageViews, relativeLayouts, features))
                }
                else -> {
                    textViews[index].text = context.getString(activityLink.labelRes)
                    textViews[index].setTextColor(ContextCompat.getColor(context, R.color.colorBlack))

                    context.getPresenter().load(activityLink.iconRes).into(imageViews[index])
                    context.getPresenter().load(R.drawable.squircle_frame).into(backgroundImageViews[index])

                    relativeLayouts[index].setOnClickListener(
                        FavoritesClickListener(
                            0, index, this,
                            textViews, imageViews, backgroundImageViews, relativeLayouts, features
                        )
                    )
                }
            }
        }
        // The view is added to the container before being returned, and destroyItem removes the
        // same view.
        group.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) { container.removeView(obj as View) }
}
