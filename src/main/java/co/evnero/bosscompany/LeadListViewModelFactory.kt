/*
 * Definition function that builds a LeadListViewModel on each call and looks up its one dependency
 * in the scope by type.
 */
package co.evnero.bosscompany

import app.crm.viewmodel.LeadListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class LeadListViewModelFactory : Function2<Scope, DefinitionParameters, LeadListViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = LeadListViewModel(p1.get())
  companion object {
    val instance: LeadListViewModelFactory = LeadListViewModelFactory()
  }
}
