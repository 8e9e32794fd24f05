package app.news.viewmodel

import app.viewmodel.ManagementRepository

import i4.q.w

class CategoryViewModel constructor(
    private val newsRepository: ManagementRepository
) : w() {

    /**
     * Fetched on first access; later reads return the same object.
     */
    val categoryList by lazy {
        newsRepository.getNewsList()
    }

}
