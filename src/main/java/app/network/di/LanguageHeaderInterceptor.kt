/*
 * Adds a lang header to each outgoing request before passing it down the chain.
 */
package app.network.di

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope

internal class LanguageHeaderInterceptor(private val scope: Scope) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The String is registered as a factory, so it is resolved again per request and a changed
        // language preference applies without rebuilding the client.
        val lang = scope.get<String>()

        // Add the language header
        builder.addHeader("lang", lang)

        val newRequest = builder.build()

        return chain.proceed(newRequest)
    }
}
