/*
 * Registers the network graph in a Koin module: a language string, one pinned OkHttpClient, one
 * Retrofit built on that client, and one ApiService created from that Retrofit. Only the String is
 * a factory, so it is re-created on each lookup. The other three are singles, created once on
 * first lookup and then shared.
 */
package app.network.di

import app.network.api.ApiService
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import retrofit2.Retrofit

internal object NetworkModuleConfig : (Module) -> Unit {

    override fun invoke(module: Module) {
        // SSL Pinning configuration
        val certificatePinnerBuilder = CertificatePinner.Builder().apply {
            // OkHttp accepts the connection when any certificate in the chain matches any one of
            // these pins for the host.
            add("app.company.example", "sha256/NgFdyDE0fkRSiWIktT2ALqvw31yiqEiu39mT6GRZDJc=")
            add("app.company.example", "sha256/FEzVOUp4dF3gI0ZVPRJhFbSJVXR+uQmMH65xhs1glH4=")
            add("app.company.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
        }
        val certificatePinner = certificatePinnerBuilder.build()

        with(module) {
            // Define dependencies
            factory<String>(definition = DefaultLanguageProvider)
            // The pinner is built once above and captured, so the client gets exactly these pins.
            single<OkHttpClient>(definition = HttpClientFactory(certificatePinner))
            single<Retrofit>(definition = RetrofitFactory)
            single<ApiService>(definition = KpiApiServiceFactory)
        }
    }
}
