package app.news.viewmodel

import app.viewmodel.ManagementRepository

import androidx.lifecycle.ViewModel

class NewsViewModel constructor(
    val repository: ManagementRepository
) : ViewModel() {

    /**
     * Each property calls the repository once, on first read, and returns that same result
     * afterwards.
     */
    val featured by lazy {
        repository.manageNews
    }

    val latest by lazy {
        repository.manageNewsList
    }

    val categories by lazy {
        repository.storageLeft
    }

    val popular by lazy {
        repository.uploadImageStatus
    }
}
