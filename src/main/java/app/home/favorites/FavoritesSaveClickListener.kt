package app.home.favorites

import android.view.View
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity

/** Saves the chosen favourites for the signed-in user and closes the screen. */
class FavoritesSaveClickListener(private val activity: FavoritesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.repository.saveFavorites(activity.selectedFeatures)
        activity.finish()
    }
}
