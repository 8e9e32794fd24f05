package app.network.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Factory object for creating an instance of [Retrofit].
 *
 * This factory is responsible for creating and configuring a [Retrofit] instance
 * with the provided [OkHttpClient] and base URL.
 */
object RetrofitFactory : (Scope, DefinitionParameters) -> Retrofit {
    /**
     * The shared OkHttpClient is taken from the scope, so every API call gets its pinning and lang
     * header.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        val builder = Retrofit.Builder() // Get the Retrofit builder

        // Set the OkHttp client for the Retrofit instance
        builder.client(scope.get<OkHttpClient>())

        // Set the base URL for API requests
        builder.baseUrl(System.getProperty("bosscompany.api.url") ?: "https://app.company.example/")

        val converterFactory = retrofit2.converter.gson.GsonConverterFactory.create()

        // Add the converter factory to the Retrofit builder
        builder.addConverterFactory(converterFactory)

        // Callbacks on the main thread, as Retrofit does on a device (it can't tell a JVM host is Android).
        builder.callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }

        // The base URL ends in a slash, which Retrofit.Builder requires. Its host matches the
        // pinned host, so changing one alone leaves requests unpinned.
        return builder.build()
    }
}
