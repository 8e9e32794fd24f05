package app.news.viewmodel

import app.viewmodel.ManagementRepository

import i4.q.w

class ListViewModel constructor(
    private val newsRepository: ManagementRepository
) : w() {

    /**
     * Every property is lazy, so its repository call runs on first access only and later reads
     * reuse that result.
     */
    val items by lazy {
        newsRepository.getStatusResponse()
    }

    val highlights by lazy {
        newsRepository.getActionStatus()
    }

    val sections by lazy {
        newsRepository.getEmployees()
    }

    val tags by lazy {
        newsRepository.getBranches()
    }

    val topics by lazy {
        newsRepository.getDepartments()
    }

    val authors by lazy {
        newsRepository.getDivisions()
    }

    val archive by lazy {
        newsRepository.getPositions()
    }
}
