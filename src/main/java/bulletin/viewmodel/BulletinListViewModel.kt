/*
 * Forwards bulletin list work to BulletinRepository through three lazily read repository streams
 * and three calls passed straight through.
 */
package bulletin.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.BulletinRepository
import okhttp3.MultipartBody

class BulletinListViewModel(val bulletinRepository: BulletinRepository) : ViewModel() {
    /**
     * Each lazy property reads its repository member once, on first access, and returns that same
     * object afterwards.
     */
    val unreadBulletins by lazy { bulletinRepository.storageLeft }
    val readBulletins by lazy { bulletinRepository.uploadImageResult }
    val archivedBulletins by lazy { bulletinRepository.createBulletinResult }

    /**
     * Passes the three lists unchanged to uploadImages.
     */
    fun createBulletin(contentTypes: List<String>, messages: List<String>, mediaIds: List<String>) =
        bulletinRepository.uploadImages(contentTypes, messages, mediaIds)

    /** The bulletins the bulletin screen loaded last. */
    fun getBulletinListUnused() = bulletinRepository.bulletinMessages

    fun uploadImage(body: MultipartBody.Part) = bulletinRepository.subscribeBulletin(body)
}
