/*
 * Exposes repository streams under this screen's names. items and highlights are wrapped with
 * newValuesOnly; the others are returned as the repository holds them. Each is read once, on first
 * access, and the same object is returned afterwards.
 */
package app.news.viewmodel

import app.viewmodel.ManagementRepository

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly

class ListViewModel constructor(
    val repository: ManagementRepository
) : ViewModel() {

    val items by lazy {
        repository.statusResponse.newValuesOnly()
    }

    val highlights by lazy {
        repository.actionStatus.newValuesOnly()
    }

    val sections by lazy {
        repository.employees
    }

    val tags by lazy {
        repository.branches
    }

    val topics by lazy {
        repository.departments
    }

    val authors by lazy {
        repository.divisions
    }

    val archive by lazy {
        repository.positions
    }
}
