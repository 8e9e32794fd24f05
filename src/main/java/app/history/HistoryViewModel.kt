/*
 * Holds the history repository and the home data that the screen observes.
 */
package app.history

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class HistoryViewModel(val historyRepository: WorkforceApi) : ViewModel() {
    /**
     * lazy, so getHomeData runs once per view model, on first read.
     */
    val historyItems by lazy { historyRepository.getHomeData() }
}
