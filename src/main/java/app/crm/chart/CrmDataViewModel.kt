/*
 * Exposes the repository's current CRM data, which may be null, to the views.
 */
package app.crm.chart

import androidx.lifecycle.ViewModel

import co.evnero.bosscompany.data.response.CrmData

import app.viewmodel.LeadRepository

class CrmDataViewModel(private val repository: LeadRepository): ViewModel() {
    fun getCrmData(): CrmData? = repository.crmDataValue
}
