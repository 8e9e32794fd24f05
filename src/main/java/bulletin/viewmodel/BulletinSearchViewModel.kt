package bulletin.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.BulletinRepository

class BulletinSearchViewModel(private val bulletinRepository: BulletinRepository) : ViewModel() {
    val searchResults by lazy { bulletinRepository.archivedBulletins }
}
