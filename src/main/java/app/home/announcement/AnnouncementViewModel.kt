package app.home.announcement

import androidx.lifecycle.ViewModel
import app.viewmodel.HomeRepository2

class AnnouncementViewModel(
    private val homeRepository: HomeRepository2
) : ViewModel()
