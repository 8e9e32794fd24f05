/*
 * Builds the ApiService implementation from the Retrofit single in the same Koin scope.
 */
package app.network.di

import app.network.api.ApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object KpiApiServiceFactory : (Scope, DefinitionParameters) -> ApiService {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiService {
        // On first use, resolving Retrofit also builds the pinned OkHttpClient, because
        // RetrofitFactory asks the scope for it.
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(ApiService::class.java)
    }
}
