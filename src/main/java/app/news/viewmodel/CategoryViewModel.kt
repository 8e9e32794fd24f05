/*
 * Exposes the repository's newsList as categoryList, read from the repository on first access.
 */
package app.news.viewmodel

import app.viewmodel.ManagementRepository

import androidx.lifecycle.ViewModel

class CategoryViewModel constructor(
    val repository: ManagementRepository
) : ViewModel() {

    val categoryList by lazy {
        repository.newsList
    }

}
