package app.news.viewmodel

import app.viewmodel.ManagementRepository

import i4.q.w

class NewsViewModel constructor(
    private val newsRepository: ManagementRepository
) : w() {

    /**
     * Each property calls the repository once, on first read, and returns that same result
     * afterwards.
     */
    val featured by lazy {
        newsRepository.getManageNews()
    }

    val latest by lazy {
        newsRepository.getManageNewsList()
    }

    val categories by lazy {
        newsRepository.getStorageLeft()
    }

    val popular by lazy {
        newsRepository.getUploadImage()
    }
}
