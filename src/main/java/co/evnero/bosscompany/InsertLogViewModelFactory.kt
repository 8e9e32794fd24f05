/*
 * Definition function that returns an InsertLogViewModel on each call, looking up the lone
 * constructor argument in the scope by its inferred type.
 */
package co.evnero.bosscompany

import app.insertlog.InsertLogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class InsertLogViewModelFactory : Function2<Scope, DefinitionParameters, InsertLogViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      InsertLogViewModel(p1.get())
  companion object {
    val instance: InsertLogViewModelFactory = InsertLogViewModelFactory()
  }
}
