/*
 * Exposes the repository's bulletinMessages and bulletinStatus streams under other names, each
 * read lazily on first access and then kept.
 */
package bulletin.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.BulletinRepository

class BulletinDetailViewModel(val bulletinRepository: BulletinRepository) : ViewModel() {
    val pinnedBulletins by lazy { bulletinRepository.bulletinMessages }
    val draftBulletins by lazy { bulletinRepository.bulletinStatus }
}
