/*
 * Declares the main data contract: twelve getters exposing LiveData of Resource-wrapped results
 * and twelve Unit-returning operations that start requests. In the implementation each getter is
 * fed by exactly one operation, mostly matched by name, though getHomeData is filled by
 * registerDevice.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.News
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft

interface MainRepository {
    fun getHomeData(): LiveData<Resource<HomeData>>
    fun getNews(): LiveData<Resource<List<News>>>
    fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>>
    fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>>
    fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>>
    fun getUpdateSettingsStatus(): LiveData<Resource<StatusResponse>>
    fun getCheckAccountStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteAccountStatus(): LiveData<Resource<StatusResponse>>
    fun getActivatePackageResult(): LiveData<Resource<ActivatePackage>>
    fun getConnectionData(): LiveData<Resource<GetConnection>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getSendLogsStatus(): LiveData<Resource<StatusResponse>>

    fun checkAccount(apiKey: String)
    fun fetchCrmPackages(apiKey: String)
    fun fetchKpiPackages(apiKey: String)
    fun updateSettings(apiKey: String)
    fun deleteAccount(apiKey: String)
    /**
     * deviceToken is the only nullable parameter in this contract, so a device can register
     * without a token; the reply fills getHomeData rather than a status stream.
     */
    fun registerDevice(
        apiKey: String, uuid: String, deviceToken: String?, isAndroid: String, deviceName: String,
        deviceModel: String, deviceOSVersion: String, appVersion: String
    )
    fun fetchStorageLeft(apiKey: String)
    /**
     * Takes a URL instead of an API key, and the implementation sends it to a second service
     * rather than ApiService.
     */
    fun fetchNews(url: String)
    fun fetchInvoicePackages(apiKey: String)
    fun fetchConnection()
    fun activatePackage(apiKey: String, sku: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun sendLogs(
        apiKey: String,
        logTypeNo: List<String>,
        logAction: List<String>,
        logTime: List<String>,
        isAndroid: String,
        deviceName: String,
        deviceModel: String,
        deviceOsVersion: String,
        appVersion: String,
        isCompanyApp: String
    )
}
