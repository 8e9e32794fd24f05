/*
 * Sends each bulletin request as an asynchronous Retrofit call and puts its outcome into a result
 * holder that belongs to that request, which the matching property exposes. The token is read from
 * preferences on each call, so a token saved later is used by the next request. Two requests make
 * the same getBulletin call but fill different holders, which keeps the list stream and the
 * archived stream apart.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.ApiService
import app.network.api.Resource
import app.network.api.newValuesOnly
import app.prefs.Preferences
import co.evnero.bosscompany.data.response.BulletinMessage
import co.evnero.bosscompany.data.response.CreateBulletinResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The bulletin's calls to the company's server, made with the logged-in company's key; each call's
 * reply goes to its own LiveData.
 */
class BulletinRepositoryImpl(
    private val apiService: ApiService,
    private val preferences: Preferences
) : BulletinRepository {
    private val storageResult = ResultLiveData<Resource<StorageLeft>>()
    private val createResult = ResultLiveData<Resource<CreateBulletinResponse>>()
    private val messagesResult = ResultLiveData<Resource<List<BulletinMessage>>>()
    private val uploadResult = ResultLiveData<Resource<UploadImage>>()
    private val previewResult = ResultLiveData<Resource<List<BulletinMessage>>>()
    private val publishResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * storageLeft, createBulletinResult and uploadImageResult call newValuesOnly again on every
     * read, so keep the LiveData you get back rather than reading the property again. The other
     * three properties hand out the holder itself.
     */
    override val storageLeft: LiveData<Resource<StorageLeft>> get() = storageResult.newValuesOnly()
    override val createBulletinResult: LiveData<Resource<CreateBulletinResponse>> get() = createResult.newValuesOnly()
    override val bulletinMessages: LiveData<Resource<List<BulletinMessage>>> get() = messagesResult
    override val uploadImageResult: LiveData<Resource<UploadImage>> get() = uploadResult.newValuesOnly()
    override val archivedBulletins: LiveData<Resource<List<BulletinMessage>>> get() = previewResult
    override val bulletinStatus: LiveData<Resource<StatusResponse>> get() = publishResult

    /**
     * A missing token gives an empty key, and the call is still sent.
     */
    private val apiKey get() = preferences.token ?: ""

    override fun loadBulletins() = apiService.getBulletin(apiKey).enqueue(into(messagesResult))

    /**
     * The media upload is the only call here that is sent without the key.
     */
    override fun subscribeBulletin(body: MultipartBody.Part) = apiService.uploadMedia(body).enqueue(into(uploadResult))

    override fun loadArchivedBulletins() = apiService.getBulletin(apiKey).enqueue(into(previewResult))

    override fun loadStorage() = apiService.getStorageLeft(apiKey).enqueue(into(storageResult))

    override fun publishBulletin(untilDate: String?, isSendPush: String?) =
        apiService.publishBulletin(apiKey, untilDate, isSendPush).enqueue(into(publishResult))

    override fun uploadImages(contentTypes: List<String>, messages: List<String>, mediaIds: List<String>) =
        apiService.createBulletin(apiKey, contentTypes, messages, mediaIds).enqueue(into(createResult))

    /** The reply's body, or the failure's message, into [result]. */
    private fun <T> into(result: ResultLiveData<Resource<T>>) = object : Callback<T> {
        // Every HTTP reply arrives here, error statuses included. For those, Retrofit's body() is
        // null, so only that null body is passed on.
        override fun onResponse(call: Call<T>, response: Response<T>) = result.setResult(Resource(response.body()))

        // Covers network and conversion failures: the data is null and the message is the
        // throwable's localized message, which can itself be null.
        override fun onFailure(call: Call<T>, t: Throwable) = result.setResult(Resource(null, t.localizedMessage))
    }
}
