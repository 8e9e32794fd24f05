/*
 * Supplies the language string for Koin, read from Preferences on every resolution and falling
 * back to EN when none is stored.
 */
package app.network.di

import app.prefs.Preferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultLanguageProvider : (Scope, DefinitionParameters) -> String {
    override fun invoke(scope: Scope, params: DefinitionParameters): String {
        val prefs = scope.get<Preferences>()
        return prefs.language ?: "EN" // Default to EN if language is null
    }
}
