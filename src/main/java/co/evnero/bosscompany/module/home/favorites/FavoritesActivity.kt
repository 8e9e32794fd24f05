/*
 * Lets the user manage favorite features: a recycler lists FavoritesConfig's feature groups, and a
 * two-page view pager shows up to eight selected features, four per page. Both views work from the
 * same selectedFeatures list, which starts as a copy of the repository's stored favorites.
 * Removing a feature from a page takes it out of that list, rebuilds the pages and refreshes the
 * recycler, staying on the page the feature was on. Saving is handled by
 * FavoritesSaveClickListener, and the up arrow closes the screen.
 */
package co.evnero.bosscompany.module.home.favorites

import android.os.Bundle
import app.core.ui.FavoritesConfig
import app.home.favorites.FavoritesAdapter
import app.home.favorites.FavoritesFeatureClickListener
import app.home.favorites.FavoritesGridClickListener
import app.home.FavoritesPagerAdapter
import app.home.favorites.FavoritesSaveClickListener
import app.home.favorites.FavoritesViewModel
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_favorites.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesActivity : BaseActivity() {

    companion object {
        const val FIRST_PAGE = 0
    }

    private lateinit var favoritesRvAdapter: FavoritesAdapter
    /**
     * The pager page to show, kept across rebuilds so a removal does not jump back to the first
     * page.
     */
    private var currentPageIndex: Int = FIRST_PAGE

    val viewModel: FavoritesViewModel by viewModel()

    var selectedFeatures: ArrayList<FavoritesFeature> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)

        // Init action bar.
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.let {
            it.title = getString(R.string.manage_favorites)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Init selected features.
        if (!viewModel.repository.getFavorites().value.isNullOrEmpty()) {
            (viewModel.repository.getFavorites().value ?: listOf()).let {
                // ArrayList(it) copies the stored favorites, so edits on this screen do not change
                // the repository's list.
                selectedFeatures = ArrayList(it)
            }
        }

        // Init save button.
        styleEnabledToolbarButton(toolbarSaveBt)

        // Setup adapter.
        val featureGroups = FavoritesConfig.featureGroups
        // This passes the same list instance rather than a copy, so removals made in rebuildPages
        // show in the recycler once notifyDataSetChanged is called.
        val features = selectedFeatures
        val featureListener = FavoritesFeatureClickListener(this)
        favoritesRvAdapter = FavoritesAdapter(this, featureGroups, features, featureListener)
        favoritesRv.adapter = favoritesRvAdapter

        // Init save button listener.
        toolbarSaveBt.setOnClickListener(FavoritesSaveClickListener(this))

        // Setup viewpager.
        rebuildPages()
    }

    fun rebuildPages() {
        // Split the first eight selected features into two pages of four.
        var newlySelectedFeatures = arrayListOf<FavoritesFeature?>(null, null, null, null)
        val newlySelectedFeatures2 = arrayListOf<FavoritesFeature?>(null, null, null, null)
        // For example, with six features, indexes 0 to 3 fill the first page and indexes 4 and 5
        // go to slots 0 and 1 of the second. Features from index 8 on are not shown, and unused
        // slots stay null.
        selectedFeatures.withIndex().forEach { (index, item) ->
            if (index < 8) {
                if (index + 1 <= newlySelectedFeatures.size) {
                    newlySelectedFeatures[index] = item
                } else {
                    newlySelectedFeatures2[index - newlySelectedFeatures.size] = item
                }
            }
        }

        // Setup viewpager adapter.
        val viewPagerAdapter = FavoritesPagerAdapter(this, arrayListOf(newlySelectedFeatures, newlySelectedFeatures2), object : FavoritesGridClickListener {
            override fun onFeatureRemoved(favFeature: FavoritesFeature) {
                // The page must be computed before removal, because indexOf returns -1 afterwards.
                // For example, a feature at index 5 gives page 5 / 4 = 1.
                currentPageIndex = selectedFeatures.indexOf(favFeature) / 4
                selectedFeatures.remove(favFeature)
                // Each rebuild builds a new pager adapter from the updated list.
                rebuildPages()
                favoritesRvAdapter.notifyDataSetChanged()
            }
        })
        favoritesVp.adapter = viewPagerAdapter

        // Ensure initial page displayed properly after selection/removal.
        if (selectedFeatures.size <= 4) {
            currentPageIndex = FIRST_PAGE
        }
        favoritesVp.currentItem = currentPageIndex
    }

    override fun onSupportNavigateUp(): Boolean {
        // The screen is closed before the base class handles the up navigation.
        finish()
        return super.onSupportNavigateUp()
    }

}
