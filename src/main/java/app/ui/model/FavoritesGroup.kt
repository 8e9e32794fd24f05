/*
 * Groups favorite features under an id and a position, with a selected flag that starts false and
 * may change.
 */
package app.ui.model

import co.evnero.bosscompany.helper.enums.FavoritesFeature

class FavoritesGroup(
    val groupId: Int,
    val position: Int,
    val featureList: List<FavoritesFeature>,
    var selected: Boolean = false
)
