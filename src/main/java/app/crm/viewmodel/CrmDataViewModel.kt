/*
 * Exposes the repository's CrmData, re-read on each access rather than cached.
 */
package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData

class CrmDataViewModel(
	val crmRepository: LeadRepository
): ViewModel() {

	val crmData: CrmData
		get() = crmRepository.getCrmDataValue()

}
