package bulletin.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.BulletinRepository

class BulletinListViewModel(private val bulletinRepository: BulletinRepository) : ViewModel() {
    val unreadBulletins by lazy { bulletinRepository.storageLeft }
    val readBulletins by lazy { bulletinRepository.uploadImageResult }
    val archivedBulletins by lazy { bulletinRepository.createBulletinResult }
}
