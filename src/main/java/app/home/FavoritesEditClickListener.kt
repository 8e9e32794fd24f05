/*
 * Opens FavoritesActivity from the home tab, unless checkMaintenance returns true for the
 * fragment's modules and id "32"; in that case nothing starts.
 */
package app.home

import android.content.Intent
import android.view.View
import app.network.api.checkMaintenance
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity

class FavoritesEditClickListener(private val fragment: HomeFragment) : View.OnClickListener {

	override fun onClick(v: View) {
		if (checkMaintenance(fragment.requireActivity(), fragment.modules, "32"))
			return
		val intent = Intent(fragment.requireActivity(), FavoritesActivity::class.java)
		fragment.startActivity(intent)
	}

}
