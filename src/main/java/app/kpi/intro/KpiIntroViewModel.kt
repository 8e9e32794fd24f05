/*
 * Exposes the repository's sample-insert result, fetched lazily once and observed by the dialog.
 */
package app.kpi.intro

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class KpiIntroViewModel(val repository: KpiRepository) : ViewModel() {
	val introState by lazy { repository.getInsertMasterSampleResult() }
}
