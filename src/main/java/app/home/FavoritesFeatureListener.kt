/*
 * Callback that reports the chosen favorites feature, which may be null.
 */
package app.home

import co.evnero.bosscompany.helper.enums.FavoritesFeature

interface FavoritesFeatureListener {

    fun onFeatureSelected(selectedFeature: FavoritesFeature?)

}
