package app.home.favorites

import app.home.FavoritesFeatureListener
import co.evnero.bosscompany.helper.enums.FavoritesFeature

/** The favourites screen's slots: tapping a filled slot removes its feature; an empty slot does nothing. */
interface FavoritesGridClickListener : FavoritesFeatureListener {
    fun onFeatureRemoved(favFeature: FavoritesFeature)

    override fun onFeatureSelected(selectedFeature: FavoritesFeature?) {
        if (selectedFeature != null) onFeatureRemoved(selectedFeature)
    }
}
