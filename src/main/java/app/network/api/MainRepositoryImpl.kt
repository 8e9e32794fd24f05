/*
 * Implements the main data contract on top of two Retrofit services: apiService for most calls and
 * bossWebApiService for news only. Each operation enqueues one request and, when it completes,
 * writes a Resource into the single ResultLiveData owned by that operation, which the matching
 * getter exposes read-only. A reply is wrapped as Resource(body()), while an exception during
 * publishing or a transport failure becomes Resource(null, message). Calls return nothing and the
 * holders are shared across calls, so callers observe a getter, trigger its operation, and see
 * each newly completed reply replace the previous one.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.News
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both services are injected and held for the object's lifetime; no request is made until an
 * operation is called.
 */
class MainRepositoryImpl(
    private val apiService: ApiService,
    private val bossWebApiService: NewsApi
) : MainRepository {

    /**
     * Twelve result holders, one per operation, created at construction; getters return these same
     * instances, so an observer attached before a call sees its outcome, and LiveData delivers the
     * latest value to observers attached later.
     */
    private val homeData = ResultLiveData<Resource<HomeData>>()
    private val newsList = ResultLiveData<Resource<List<News>>>()
    private val crmPackages = ResultLiveData<Resource<List<CrmPackage>>>()
    private val invoicePackages = ResultLiveData<Resource<List<InvoicePackage>>>()
    private val kpiPackages = ResultLiveData<Resource<List<KpiPackage>>>()
    private val updateSettingsStatus = ResultLiveData<Resource<StatusResponse>>()
    private val checkAccountStatus = ResultLiveData<Resource<StatusResponse>>()
    private val deleteAccountStatus = ResultLiveData<Resource<StatusResponse>>()
    private val activatePackageResult = ResultLiveData<Resource<ActivatePackage>>()
    private val connection = ResultLiveData<Resource<GetConnection>>()
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    private val sendLogsStatus = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Narrowing to LiveData keeps the setter inside this class, where only the callbacks below
     * assign values.
     */
    override fun getHomeData(): LiveData<Resource<HomeData>> = homeData
    override fun getNews(): LiveData<Resource<List<News>>> = newsList
    override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> = crmPackages
    override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> = invoicePackages
    override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> = kpiPackages
    override fun getUpdateSettingsStatus(): LiveData<Resource<StatusResponse>> = updateSettingsStatus
    override fun getCheckAccountStatus(): LiveData<Resource<StatusResponse>> = checkAccountStatus
    override fun getDeleteAccountStatus(): LiveData<Resource<StatusResponse>> = deleteAccountStatus
    override fun getActivatePackageResult(): LiveData<Resource<ActivatePackage>> = activatePackageResult
    override fun getConnectionData(): LiveData<Resource<GetConnection>> = connection
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageLeft
    override fun getSendLogsStatus(): LiveData<Resource<StatusResponse>> = sendLogsStatus

    /**
     * Forwards the log batch and device details to ApiService and reports into sendLogsStatus;
     * isAndroid and isCompanyApp are strings, not booleans, so their wire form is whatever the
     * caller passes.
     */
    override fun sendLogs(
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
    ) {
        // Parameters pass through in the same order; logTypeNo, logAction and logTime travel as
        // three separate lists, and nothing here checks that their lengths agree.
        apiService.sendLogs(
            apiKey,
            logTypeNo,
            logAction,
            logTime,
            isAndroid,
            deviceName,
            deviceModel,
            deviceOsVersion,
            appVersion,
            isCompanyApp
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Retrofit also routes non-2xx HTTP replies here, and for those body() is
                    // null, so a server-side error reaches observers as a Resource with null data
                    // rather than through onFailure; the same holds for every onResponse in this
                    // class.
                    sendLogsStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    // Exceptions thrown while wrapping or publishing the body are printed and
                    // turned into an error Resource; localizedMessage can be null, so the message
                    // slot may be empty.
                    e.printStackTrace()
                    sendLogsStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                // Transport errors such as a lost connection or a timeout, and failures converting
                // the reply body, arrive here with no response at all.
                sendLogsStatus.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Goes to bossWebApiService rather than apiService and takes a full URL, so the caller decides
     * which endpoint is hit; no API key is attached.
     */
    override fun fetchNews(url: String) {
        bossWebApiService.getNews(url).enqueue(object : Callback<List<News>> {
            override fun onResponse(call: Call<List<News>>, response: Response<List<News>>) {
                try {
                    newsList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    newsList.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<News>>, t: Throwable) {
                newsList.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * An empty list from the server is published as-is, which differs from the null data of a
     * failed or non-2xx call.
     */
    override fun fetchInvoicePackages(apiKey: String) {
        apiService.fetchInvoicePackages(apiKey).enqueue(object : Callback<List<InvoicePackage>> {
            override fun onResponse(call: Call<List<InvoicePackage>>, response: Response<List<InvoicePackage>>) {
                try {
                    invoicePackages.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoicePackages.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<InvoicePackage>>, t: Throwable) {
                invoicePackages.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * For example, if fetchCrmPackages runs twice and the second reply arrives first, observers
     * see the second list and then the first, because both callbacks write the same crmPackages
     * field.
     */
    override fun fetchCrmPackages(apiKey: String) {
        apiService.fetchCrmPackages(apiKey).enqueue(object : Callback<List<CrmPackage>> {
            override fun onResponse(call: Call<List<CrmPackage>>, response: Response<List<CrmPackage>>) {
                try {
                    crmPackages.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    crmPackages.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<CrmPackage>>, t: Throwable) {
                crmPackages.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun fetchKpiPackages(apiKey: String) {
        apiService.fetchKpiPackages(apiKey).enqueue(object : Callback<List<KpiPackage>> {
            override fun onResponse(call: Call<List<KpiPackage>>, response: Response<List<KpiPackage>>) {
                try {
                    kpiPackages.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    kpiPackages.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<KpiPackage>>, t: Throwable) {
                kpiPackages.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * The request carries only the API key, so nothing here chooses which settings change; the
     * outcome lands in updateSettingsStatus.
     */
    override fun updateSettings(apiKey: String) {
        apiService.updateSettings(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    updateSettingsStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateSettingsStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateSettingsStatus.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun checkAccount(apiKey: String) {
        apiService.checkAccount(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    checkAccountStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkAccountStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                checkAccountStatus.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Publishes into deleteAccountStatus; as elsewhere, a refusal sent with a non-2xx code shows
     * up as null data with no message, so observers need to handle both null data and an error
     * message.
     */
    override fun deleteAccount(apiKey: String) {
        apiService.deleteAccount(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteAccountStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteAccountStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteAccountStatus.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * The only writer of homeData: home data arrives as the reply to registering the device, so
     * getHomeData receives nothing from this class until registerDevice is called. deviceToken may
     * be null and is handed to ApiService unchanged.
     */
    override fun registerDevice(
        apiKey: String,
        uuid: String,
        deviceToken: String?,
        isAndroid: String,
        deviceName: String,
        deviceModel: String,
        deviceOSVersion: String,
        appVersion: String
    ) {
        apiService.registerDevice(
            apiKey,
            uuid,
            deviceToken,
            isAndroid,
            deviceName,
            deviceModel,
            deviceOSVersion,
            appVersion
        ).enqueue(object : Callback<HomeData> {
            override fun onResponse(call: Call<HomeData>, response: Response<HomeData>) {
                try {
                    homeData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    homeData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<HomeData>, t: Throwable) {
                homeData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun fetchStorageLeft(apiKey: String) {
        apiService.fetchStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeft.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeft.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeft.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes no API key; getConnection is called with no arguments, and its reply fills connection,
     * which getConnectionData exposes.
     */
    override fun fetchConnection() {
        apiService.getConnection().enqueue(object : Callback<GetConnection> {
            override fun onResponse(call: Call<GetConnection>, response: Response<GetConnection>) {
                try {
                    connection.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    connection.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<GetConnection>, t: Throwable) {
                connection.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Forwards the purchase fields to activateSuspendedPackage in the same positional order; all
     * six are plain Strings, so swapping two at a call site compiles but sends the wrong values.
     */
    override fun activatePackage(
        apiKey: String,
        sku: String,
        orderNo: String,
        refNo: String,
        receipt: String,
        signature: String
    ) {
        apiService.activateSuspendedPackage(apiKey, sku, orderNo, refNo, receipt, signature).enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    // activatePackageResult carries ActivatePackage rather than StatusResponse;
                    // null data here means either a non-2xx reply or an empty body.
                    activatePackageResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    activatePackageResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activatePackageResult.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
