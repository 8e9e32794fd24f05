/*
 * Definition function that returns a CompanySettingsViewModel; p1.get() resolves its only
 * constructor argument from the scope using the type Kotlin infers for it.
 */
package co.evnero.bosscompany

import app.branch.CompanySettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CompanySettingsViewModelFactory : Function2<Scope, DefinitionParameters, CompanySettingsViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      CompanySettingsViewModel(p1.get())
  companion object {
    val instance: CompanySettingsViewModelFactory = CompanySettingsViewModelFactory()
  }
}
