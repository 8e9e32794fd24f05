/*
 * Declares the contract for bulletins. Each load, subscribe, publish or upload call returns
 * nothing, and callers read outcomes from the Resource-wrapped LiveData streams. Those streams
 * cover storage left, created bulletins, current and archived messages, uploaded images and a
 * general status. uploadImages takes three separate lists: content types, messages and media ids.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.BulletinMessage
import co.evnero.bosscompany.data.response.CreateBulletinResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

interface BulletinRepository {
        val storageLeft: LiveData<Resource<StorageLeft>>
        val createBulletinResult: LiveData<Resource<CreateBulletinResponse>>
        val bulletinMessages: LiveData<Resource<List<BulletinMessage>>>
        val uploadImageResult: LiveData<Resource<UploadImage>>
        val archivedBulletins: LiveData<Resource<List<BulletinMessage>>>
        val bulletinStatus: LiveData<Resource<StatusResponse>>

        fun loadBulletins()
        fun subscribeBulletin(body: okhttp3.MultipartBody.Part)
        fun loadArchivedBulletins()
        fun loadStorage()
        fun publishBulletin(untilDate: String?, isSendPush: String?)
        fun uploadImages(contentTypes: List<String>, messages: List<String>, mediaIds: List<String>)
    }
