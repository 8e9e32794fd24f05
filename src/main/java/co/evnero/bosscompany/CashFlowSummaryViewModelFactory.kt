/*
 * Koin definition function for CashFlowSummaryViewModel.
 */
package co.evnero.bosscompany

import app.main.modules.ui.cashflow.statistic.CashFlowSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CashFlowSummaryViewModelFactory : Function2<Scope, DefinitionParameters, CashFlowSummaryViewModel> {
  /**
   * Each call constructs a new view model and takes its single dependency from the scope by its
   * declared type.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      CashFlowSummaryViewModel(p1.get())
  companion object {
    val instance: CashFlowSummaryViewModelFactory = CashFlowSummaryViewModelFactory()
  }
}
