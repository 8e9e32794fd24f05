/*
 * Returns a new LeadStatsViewModel whenever Koin calls it and resolves the constructor's only
 * argument from the given scope by its type.
 */
package co.evnero.bosscompany

import app.crm.viewmodel.LeadStatsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class LeadStatsViewModelFactory : Function2<Scope, DefinitionParameters, LeadStatsViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = LeadStatsViewModel(p1.get())
  companion object {
    val instance: LeadStatsViewModelFactory = LeadStatsViewModelFactory()
  }
}
