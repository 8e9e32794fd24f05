/*
 * Spreads the observed favorites across two pages of four slots and installs a fresh pager adapter
 * and edit-button listener on every change.
 */
package app.home

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature

class FavoritesListObserver(
    private val fragment: HomeFragment
) : Observer<MutableList<FavoritesFeature>> {
    override fun onChanged(list: MutableList<FavoritesFeature>) {
        val fragment = fragment
        // Two pages of four slots each; slots without a favorite stay null
        val partialLists = arrayListOf(arrayListOf<FavoritesFeature?>(null, null, null, null), arrayListOf<FavoritesFeature?>(null, null, null, null))
        // Favorites fill the slots in list order and anything past the eighth is dropped; with
        // five favorites, page 0 is full, page 1 gets the fifth in slot 0, and its other three
        // slots stay null.
        list.forEachIndexed { index, feature ->
            if (index in 0 until partialLists[0].size + partialLists[1].size) {
                when {
                    index < partialLists[0].size -> partialLists[0][index] = feature
                    else -> partialLists[1][index - partialLists[0].size] = feature
                }
            }
        }

        val pagerAdapter = FavoritesPagerAdapter(fragment.requireActivity(), partialLists, FavoritesActionHandler(fragment))
        fragment.requireView().findViewById<ViewPager>(R.id.favoritesVp).adapter = pagerAdapter
        fragment.requireView().findViewById<TextView>(R.id.favoritesEditTv).setOnClickListener(FavoritesEditClickListener(fragment))
    }
}
