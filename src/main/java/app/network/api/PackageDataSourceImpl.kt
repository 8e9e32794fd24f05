/*
 * Fetches the latest CRM, KPI and invoicing packages and activates their free trials. Each outcome
 * is published through LiveData, and every callback writes a log line. Each method enqueues one
 * ApiService call, and its callback wraps the body or an error message in a Resource and sets it
 * on exactly one of six ResultLiveData fields. Each field has a single writer, so results of
 * different calls never overwrite each other. The three status properties expose the
 * trial-activation holders, and the package properties expose the fetched lists.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.util.AppLogger
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.StatusResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PackageRepository with apiService as its only dependency. gson is used solely to turn
 * the integer HTTP code into text for the log messages.
 */
class PackageDataSourceImpl(private val apiService: ApiService) : PackageRepository {
    private var gson = Gson()
    /**
     * Prefix of every log message from this class. Each message adds its own call label, and those
     * labels differ from the Kotlin method names, so search the logs by label.
     */
    private val logTag = "ToolsDataSourceImpl"
    /**
     * Written only by createCrmPackage with the getCrmLatestPackage result and exposed as
     * crmPackages.
     */
    private val crmPackagesLiveData = ResultLiveData<Resource<List<CrmPackage>>>()
    /**
     * Written only by fetchInvoices with the activateCrmFreeTrial result and exposed as
     * deleteStatus.
     */
    private val crmTrialStatusLiveData = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by fetchKpi with the getKpiLatestPackage result and exposed as kpiPackages.
     */
    private val kpiPackagesLiveData = ResultLiveData<Resource<List<KpiPackage>>>()
    /**
     * Written only by createKpiPackage with the activateKpiFreeTrial result and exposed as
     * registerStatus.
     */
    private val kpiTrialStatusLiveData = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by deleteInvoicePackage with the getInvoicingLatestPackage result and exposed
     * as invoicePackages.
     */
    private val invoicePackagesLiveData = ResultLiveData<Resource<List<InvoicePackage>>>()
    /**
     * Written only by createInvoicePackage with the activateInvoicingFreeTrial result and exposed
     * as updateStatus.
     */
    private val invoiceTrialStatusLiveData = ResultLiveData<Resource<StatusResponse>>()

    override val crmPackages: LiveData<Resource<List<CrmPackage>>>
        get() = crmPackagesLiveData

    /**
     * Requests the latest CRM package list and posts it to crmPackagesLiveData. Its log lines are
     * labelled getLatestCrmPackage().
     */
    override fun createCrmPackage(apiKey: String) {
        apiService.getCrmLatestPackage(apiKey).enqueue(object : Callback<List<CrmPackage>> {
            override fun onResponse(call: Call<List<CrmPackage>>, response: Response<List<CrmPackage>>) {
                try {
                    // The value is set before logging. If setValue throws, the info line is
                    // skipped and the catch writes an error line instead.
                    crmPackagesLiveData.setValue(Resource(response.body()))
                    // gson.toJson on the Int code yields its digits. A 404 reply therefore logs as
                    // "ToolsDataSourceImpl getLatestCrmPackage() try onResponse 404 " followed by
                    // the reason phrase. This info line is written for error codes too, while the
                    // posted body is null for them.
                    AppLogger.info(
                        logTag + " getLatestCrmPackage() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    val resource: Resource<List<CrmPackage>> = Resource(null, e.localizedMessage)
                    crmPackagesLiveData.setValue(resource)
                    // Logs the HTTP code with the exception message, so a failure while handling a
                    // reply can be told apart from a transport failure.
                    AppLogger.error(
                        logTag + " getLatestCrmPackage() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            // No HTTP response exists here, so only the throwable's message is posted and logged,
            // with no status code.
            override fun onFailure(call: Call<List<CrmPackage>>, t: Throwable) {
                t.localizedMessage
                val resource: Resource<List<CrmPackage>> = Resource(null, t.localizedMessage)
                crmPackagesLiveData.setValue(resource)
                AppLogger.error(
                    logTag + " getLatestCrmPackage() onFailure " + t.localizedMessage
                )
            }
        })
    }

    override val kpiPackages: LiveData<Resource<List<KpiPackage>>>
        get() = kpiPackagesLiveData

    /**
     * Activates the KPI free trial and reports the StatusResponse through registerStatus. Its log
     * lines are labelled activateKpiFreeTrial().
     */
    override fun createKpiPackage(apiKey: String) {
        apiService.activateKpiFreeTrial(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    kpiTrialStatusLiveData.setValue(Resource(response.body()))
                    AppLogger.info(
                        logTag + " activateKpiFreeTrial() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    kpiTrialStatusLiveData.setValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        logTag + " activateKpiFreeTrial() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                t.localizedMessage
                kpiTrialStatusLiveData.setValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    logTag + " activateKpiFreeTrial() onFailure " + t.localizedMessage
                )
            }
        })
    }

    /**
     * Observers of registerStatus see only KPI trial activation results from createKpiPackage.
     */
    override val registerStatus: LiveData<Resource<StatusResponse>>
        get() = kpiTrialStatusLiveData

    /**
     * Observers of updateStatus see only invoicing trial activation results from
     * createInvoicePackage.
     */
    override val updateStatus: LiveData<Resource<StatusResponse>>
        get() = invoiceTrialStatusLiveData

    /**
     * Observers of deleteStatus see only CRM trial activation results from fetchInvoices.
     */
    override val deleteStatus: LiveData<Resource<StatusResponse>>
        get() = crmTrialStatusLiveData

    /**
     * Requests the latest KPI package list and posts it to kpiPackagesLiveData. Its log lines are
     * labelled getLatestKpiPackage().
     */
    override fun fetchKpi(apiKey: String) {
        apiService.getKpiLatestPackage(apiKey).enqueue(object : Callback<List<KpiPackage>> {
            override fun onResponse(call: Call<List<KpiPackage>>, response: Response<List<KpiPackage>>) {
                try {
                    kpiPackagesLiveData.setValue(Resource(response.body()))
                    AppLogger.info(
                        logTag + " getLatestKpiPackage() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    kpiPackagesLiveData.setValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        logTag + " getLatestKpiPackage() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            override fun onFailure(call: Call<List<KpiPackage>>, t: Throwable) {
                t.localizedMessage
                kpiPackagesLiveData.setValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    logTag + " getLatestKpiPackage() onFailure " + t.localizedMessage
                )
            }
        })
    }

    override val invoicePackages: LiveData<Resource<List<InvoicePackage>>>
        get() = invoicePackagesLiveData

    /**
     * Activates the invoicing free trial and reports the result through updateStatus. Its log
     * lines are labelled activateInvoiceFreeTrial().
     */
    override fun createInvoicePackage(apiKey: String) {
        apiService.activateInvoicingFreeTrial(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    invoiceTrialStatusLiveData.setValue(Resource(response.body()))
                    AppLogger.info(
                        logTag + " activateInvoiceFreeTrial() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    invoiceTrialStatusLiveData.setValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        logTag + " activateInvoiceFreeTrial() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                t.localizedMessage
                invoiceTrialStatusLiveData.setValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    logTag + " activateInvoiceFreeTrial() onFailure " + t.localizedMessage
                )
            }
        })
    }

    /**
     * Activates the CRM free trial and reports the result through deleteStatus. Its log lines are
     * labelled activateCrmFreeTrial().
     */
    override fun fetchInvoices(apiKey: String) {
        apiService.activateCrmFreeTrial(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Here the info log comes before setValue. If setting the value then throws,
                    // this reply produces both an info line and an error line.
                    AppLogger.info(
                        logTag + " activateCrmFreeTrial() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                    crmTrialStatusLiveData.setValue(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    crmTrialStatusLiveData.setValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        logTag + " activateCrmFreeTrial() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                t.localizedMessage
                crmTrialStatusLiveData.setValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    logTag + " activateCrmFreeTrial() onFailure " + t.localizedMessage
                )
            }
        })
    }

    /**
     * Requests the latest invoicing package list and posts it to invoicePackagesLiveData. Its log
     * lines are labelled getLatestInvoicePackage().
     */
    override fun deleteInvoicePackage(apiKey: String) {
        apiService.getInvoicingLatestPackage(apiKey).enqueue(object : Callback<List<InvoicePackage>> {
            override fun onResponse(call: Call<List<InvoicePackage>>, response: Response<List<InvoicePackage>>) {
                try {
                    invoicePackagesLiveData.setValue(Resource(response.body()))
                    AppLogger.info(
                        logTag + " getLatestInvoicePackage() try onResponse " + gson.toJson(response.raw()
                            .code) + " " + response.raw().message
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    invoicePackagesLiveData.setValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        logTag + " getLatestInvoicePackage() catch onResponse " + gson.toJson(response.raw().code)
                        + ' ' + e.localizedMessage
                    )
                }
            }

            // A failure leaves invoicePackages holding null data with the message, replacing any
            // list set by an earlier successful call.
            override fun onFailure(call: Call<List<InvoicePackage>>, t: Throwable) {
                t.localizedMessage
                invoicePackagesLiveData.setValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    logTag + " getLatestInvoicePackage() onFailure " + t.localizedMessage
                )
            }
        })
    }


}
