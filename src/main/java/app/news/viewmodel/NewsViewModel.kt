/*
 * Exposes four repository streams, each wrapped with newValuesOnly. Each is created on first
 * access and the same object is returned afterwards.
 */
package app.news.viewmodel

import app.viewmodel.ManagementRepository

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly

class NewsViewModel constructor(
    val repository: ManagementRepository
) : ViewModel() {

    val featured by lazy {
        repository.manageNews.newValuesOnly()
    }

    val latest by lazy {
        repository.manageNewsList.newValuesOnly()
    }

    val categories by lazy {
        repository.storageLeft.newValuesOnly()
    }

    val popular by lazy {
        repository.uploadImageStatus.newValuesOnly()
    }
}
