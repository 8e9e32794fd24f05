/*
 * Only exposes the given HomeRepository2; it adds no state or logic.
 */
package app.home.announcement

import androidx.lifecycle.ViewModel
import app.viewmodel.HomeRepository2

class AnnouncementViewModel(
    val repository: HomeRepository2
) : ViewModel()
