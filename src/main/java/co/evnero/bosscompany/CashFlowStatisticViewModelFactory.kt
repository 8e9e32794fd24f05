/*
 * Builds a CashFlowStatisticViewModel for Koin by resolving its only constructor argument from the
 * scope, and resolution fails if the scope holds no matching definition.
 */
package co.evnero.bosscompany

import app.cashflow.statistic2.CashFlowStatisticViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CashFlowStatisticViewModelFactory : Function2<Scope, DefinitionParameters, CashFlowStatisticViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      CashFlowStatisticViewModel(p1.get())
  companion object {
    val instance: CashFlowStatisticViewModelFactory = CashFlowStatisticViewModelFactory()
  }
}
