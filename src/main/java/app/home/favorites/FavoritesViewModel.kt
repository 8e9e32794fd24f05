/*
 * Only exposes a HomeRepository2 to its screen and keeps no state.
 */
package app.home.favorites

import androidx.lifecycle.ViewModel
import app.viewmodel.HomeRepository2

class FavoritesViewModel(val repository: HomeRepository2) : ViewModel()
