package app.network.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The company's server. Every call is a form-encoded POST to api/<name>, with the fields under the
 * names that the callers give the arguments.
 */
interface ApiService {
    // region core

    // endregion

    // region hr

    // endregion

    // region biz

    // endregion

    // region crmkpi

    // endregion
}
