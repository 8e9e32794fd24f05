package app.network.di

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory class for creating an instance of [OkHttpClient].
 *
 * This factory is responsible for creating an [OkHttpClient] instance with the necessary
 * configuration, including logging interceptors, language header interceptor,
 * and certificate pinning.
 *
 * @param certificatePinner The [CertificatePinner] instance used for SSL certificate pinning.
 */
class HttpClientFactory(private val certificatePinner: CertificatePinner) : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder() // Get the OkHttp client builder

        // This interceptor is added first, so any later interceptor sees the lang header already
        // set.
        val interceptor = LanguageHeaderInterceptor(scope)
        okHttpBuilder.addInterceptor(interceptor)

        // Add logging interceptor (logging disabled)
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // NONE writes nothing, so no request or response headers or bodies are logged by this
            // interceptor.
            level = HttpLoggingInterceptor.Level.NONE
        }
        okHttpBuilder.addInterceptor(loggingInterceptor)

        // Set timeouts for the client
        okHttpBuilder.readTimeout(20L, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(20L, TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(20L, TimeUnit.SECONDS)

        // Apply certificate pinning
        okHttpBuilder.certificatePinner(certificatePinner)

        // The client is registered as a single, so its pins, interceptors and settings stay fixed
        // for the life of the Koin container.
        return okHttpBuilder.build()
    }
}
