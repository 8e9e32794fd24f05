package app.home.favorites

import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity

/** A feature tapped in the group list: added to the favourites, or taken off if it was there. */
class FavoritesFeatureClickListener(private val activity: FavoritesActivity) {
    fun onFeatureClick(feature: FavoritesFeature) {
        if (!activity.selectedFeatures.remove(feature)) activity.selectedFeatures.add(feature)
        activity.rebuildPages()
    }
}
