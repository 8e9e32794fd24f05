/*
 * Exposes the repository's archivedBulletins as searchResults, read once on first access and then
 * kept.
 */
package bulletin.viewmodel

import androidx.lifecycle.ViewModel

import app.viewmodel.BulletinRepository

class BulletinSearchViewModel(val bulletinRepository: BulletinRepository) : ViewModel() {
    val searchResults by lazy { bulletinRepository.archivedBulletins }
}
