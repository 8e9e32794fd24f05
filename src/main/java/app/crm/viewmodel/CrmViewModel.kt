package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class CrmViewModel(
    val crmRepository: LeadRepository
) : ViewModel()
