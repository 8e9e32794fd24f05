/*
 * Wraps KPI-related ApiService endpoints in methods that return nothing: each one enqueues a
 * Retrofit call and publishes the outcome to a private ResultLiveData. That holder is exposed to
 * callers only as a read-only LiveData property from KpiApi. A caller invokes a method and then
 * observes the matching property. Every callback takes the same path: a response wraps
 * response.body() in a Resource, while an exception thrown in that step, or a transport failure,
 * becomes a Resource with null data and the throwable's localized message. Each holder is written
 * by at most one method, and repeated calls overwrite it in the order the responses arrive, not
 * the order of the calls. No call is cancelled or retried, and apiKey is forwarded unchanged to
 * every endpoint.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EvaluateKpiResponse
import co.evnero.bosscompany.data.response.KpiAllEmployeeGrowth
import co.evnero.bosscompany.data.response.KpiAllEmployeePerPeriod
import co.evnero.bosscompany.data.response.KpiAutoGenerate
import co.evnero.bosscompany.data.response.KpiAutoGenerateValue
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.KpiMasterCount
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.KpiStatistic
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.data.response.KpiTemplateFunction
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.data.response.KpiTemplateIndustry
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseKpi
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state other than the result holders below, and takes its only dependency, the
 * ApiService that builds every Call, through the constructor. Every public method goes through the
 * same enqueue-and-publish pattern, so a change to error handling has to be repeated in each
 * callback.
 */
class KpiRemoteRepository constructor(private val apiService: ApiService) : KpiApi {
    /**
     * The private mutable holder is kept apart from the public LiveData property so that only this
     * repository's callbacks can set a value. Observers of kpiPeriods see only what
     * updateKpiAssessment posts.
     */
    private val kpiPeriodsByDate = ResultLiveData<Resource<List<NorsaTec>>>()
    override val kpiPeriods: LiveData<Resource<List<NorsaTec>>> = kpiPeriodsByDate
    /**
     * This fetches periods within the date range and publishes them on kpiPeriods. That is
     * separate from norsaTecList, which getNorsaTecList fills, so the two queries never
     * overwrite each other. The dates are passed as plain strings, with no parsing or ordering
     * check.
     */
    override fun updateKpiAssessment(apiKey: String, fromDate: String, toDate: String) {
        // enqueue runs the request asynchronously and returns at once, so this method finishes
        // before any value reaches kpiPeriods. Two quick calls with different ranges can post in
        // either order, leaving whichever response arrived last.
        apiService.getKpiPeriodsByDate(apiKey, fromDate, toDate)
            .enqueue(object : Callback<List<NorsaTec>> {
                override fun onResponse(
                    call: Call<List<NorsaTec>>,
                    response: Response<List<NorsaTec>>
                ) {
                    // Resource is built from the body alone. For a non-2xx reply, Retrofit's
                    // body() is null, so an HTTP error arrives as a Resource with null data and no
                    // message argument, not as an error message.
                    try {
                        // The whole list from the server is published as is, with no filtering,
                        // sorting or de-duplication, and the previous value is replaced outright.
                        kpiPeriodsByDate.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        // localizedMessage can be null for exceptions built without a message, so
                        // observers can receive a Resource where both data and message are null.
                        kpiPeriodsByDate.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<NorsaTec>>, t: Throwable) {
                    // onFailure covers failures where no HTTP response was turned into a body,
                    // such as network errors, and it publishes the throwable's message in the same
                    // Resource(null, message) shape as the catch branch.
                    kpiPeriodsByDate.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * This is the backing holder for norsaTecList. It is kept apart from kpiPeriodsByDate even
     * though both carry a List of NorsaTec.
     */
    private val norsaTecListData = ResultLiveData<Resource<List<NorsaTec>>>()
    /**
     * Only getNorsaTecList fills this. The date-range query in updateKpiAssessment never touches
     * it.
     */
    override val norsaTecList: LiveData<Resource<List<NorsaTec>>> = norsaTecListData
    /**
     * Requests the unfiltered period list: only apiKey is sent, unlike the date-bounded request in
     * updateKpiAssessment.
     */
    override fun getNorsaTecList(apiKey: String) {
        apiService.getKpiPeriods(apiKey)
            .enqueue(object : Callback<List<NorsaTec>> {
                override fun onResponse(
                    call: Call<List<NorsaTec>>,
                    response: Response<List<NorsaTec>>
                ) {
                    try {
                        // A successful reply replaces the whole list held for observers. An empty
                        // list from the server is published as an empty list, not as null.
                        norsaTecListData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        norsaTecListData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<NorsaTec>>, t: Throwable) {
                    norsaTecListData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Receives the StatusResponseNorsaTec for creation requests only. Update and delete results go
     * to their own holders.
     */
    private val addNorsaTecData = ResultLiveData<Resource<StatusResponseNorsaTec>>()
    /**
     * Observers get one value per completed addNorsaTec call. Because ResultLiveData is the
     * holder, whatever it does with repeated or stale values applies to this property as well.
     */
    override val addNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>> = addNorsaTecData
    override fun addNorsaTec(
        apiKey: String,
        norsaTecName: String,
        fromDate: String,
        toDate: String
    ) {
        // The name and the two dates are all Strings passed to createNorsaTec by position, so
        // swapping fromDate and toDate here would compile and send them reversed. No format or
        // ordering check is made on the dates.
        apiService.createNorsaTec(apiKey, norsaTecName, fromDate, toDate)
            .enqueue(object : Callback<StatusResponseNorsaTec> {
                override fun onResponse(
                    call: Call<StatusResponseNorsaTec>,
                    response: Response<StatusResponseNorsaTec>
                ) {
                    try {
                        // The server's status object is published unchanged. Whether the creation
                        // succeeded has to be read from its fields, because a non-2xx reply shows
                        // up only as null data.
                        addNorsaTecData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        addNorsaTecData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseNorsaTec>, t: Throwable) {
                    addNorsaTecData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for updateNorsaTecCheck. Only the callbacks of updateNorsaTec write to it.
     */
    private val updateNorsaTecData = ResultLiveData<Resource<StatusResponseNorsaTec>>()
    /**
     * Updates report here, separate from addNorsaTecCheck and deleteNorsaTecCheck, so each
     * operation's outcome is observed on its own.
     */
    override val updateNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>> = updateNorsaTecData
    override fun updateNorsaTec(
        apiKey: String,
        norsaTecNo: String,
        norsaTecName: String,
        fromDate: String,
        toDate: String
    ) {
        // norsaTecNo, norsaTecName, fromDate and toDate are all String and are forwarded by
        // position.
        apiService.updateNorsaTec(apiKey, norsaTecNo, norsaTecName, fromDate, toDate)
            .enqueue(object : Callback<StatusResponseNorsaTec> {
                override fun onResponse(
                    call: Call<StatusResponseNorsaTec>,
                    response: Response<StatusResponseNorsaTec>
                ) {
                    try {
                        // This publishes the server's status for the update. The repository
                        // doesn't refresh norsaTecList or kpiPeriods afterwards, so a caller that
                        // needs current lists has to request them again.
                        updateNorsaTecData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        updateNorsaTecData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseNorsaTec>, t: Throwable) {
                    updateNorsaTecData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for deletion results. Only deleteNorsaTec writes to it.
     */
    private val deleteNorsaTecData = ResultLiveData<Resource<StatusResponseNorsaTec>>()
    override val deleteNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>> = deleteNorsaTecData
    /**
     * Takes a list of identifiers, so one request can remove several periods. An empty list is
     * forwarded as is, and what the server does with it decides the published status.
     */
    override fun deleteNorsaTec(apiKey: String, norsaTecNo: List<String>) {
        // The service method called here is deleteKpiPeriods, and its status is published on
        // deleteNorsaTecCheck.
        apiService.deleteKpiPeriods(apiKey, norsaTecNo)
            .enqueue(object : Callback<StatusResponseNorsaTec> {
                override fun onResponse(
                    call: Call<StatusResponseNorsaTec>,
                    response: Response<StatusResponseNorsaTec>
                ) {
                    try {
                        // Neither list holder is changed after a deletion. Observers of
                        // norsaTecList or kpiPeriods keep their old data until another fetch is
                        // made.
                        deleteNorsaTecData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        deleteNorsaTecData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseNorsaTec>, t: Throwable) {
                    deleteNorsaTecData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Filled only by getKpiTemplateIndicators further down, not by getKpiIndicators, which posts
     * to kpiIndicatorList.
     */
    private val kpiTemplateIndicatorsData = ResultLiveData<Resource<List<KpiTemplateIndicator>>>()
    override val kpiTemplateIndicators: LiveData<Resource<List<KpiTemplateIndicator>>> =
        kpiTemplateIndicatorsData
    /**
     * Requests every KpiIndicator for the apiKey and posts the result to kpiIndicatorList, which
     * is exposed as kpiIndicators.
     */
    override fun getKpiIndicators(apiKey: String) {
        apiService.getKpiIndicators(apiKey)
            .enqueue(object : Callback<List<KpiIndicator>> {
                override fun onResponse(
                    call: Call<List<KpiIndicator>>,
                    response: Response<List<KpiIndicator>>
                ) {
                    try {
                        // kpiIndicatorList is declared further down the class. Reading it here is
                        // fine because the callback only runs after a response arrives, long after
                        // construction has set every property.
                        kpiIndicatorList.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiIndicatorList.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiIndicator>>, t: Throwable) {
                    kpiIndicatorList.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Fetches the indicators that belong to one template function and publishes them on
     * kpiTemplateIndicators.
     */
    override fun getKpiTemplateIndicators(
        apiKey: String,
        kpiTemplateFunctionNo: String,
    ) {
        // kpiTemplateFunctionNo is forwarded unchecked, so an empty string is sent as is.
        apiService.getKpiTemplateIndicator(apiKey,  kpiTemplateFunctionNo)
            .enqueue(object : Callback<List<KpiTemplateIndicator>> {
                override fun onResponse(
                    call: Call<List<KpiTemplateIndicator>>,
                    response: Response<List<KpiTemplateIndicator>>
                ) {
                    try {
                        // The list replaces any earlier one. If the user switches functions
                        // quickly, a slower earlier response can arrive last and overwrite the
                        // newer function's indicators.
                        kpiTemplateIndicatorsData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiTemplateIndicatorsData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(
                    call: Call<List<KpiTemplateIndicator>>,
                    t: Throwable
                ) {
                    kpiTemplateIndicatorsData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Written only by getKpiIndicators. getKpiIndicatorOptions sends the same request but posts to
     * kpiIndicatorOptionList, so calling one never triggers observers of the other.
     */
    private val kpiIndicatorList = ResultLiveData<Resource<List<KpiIndicator>>>()
    override val kpiIndicators: LiveData<Resource<List<KpiIndicator>>> = kpiIndicatorList

    // Same request as getKpiIndicators, delivered to a separate LiveData
    private val kpiIndicatorOptionList = ResultLiveData<Resource<List<KpiIndicator>>>()
    override val kpiIndicatorOptions: LiveData<Resource<List<KpiIndicator>>> = kpiIndicatorOptionList
    /**
     * Issues its own request rather than copying kpiIndicators, so the two holders can end up
     * showing different lists if the data changes on the server between calls.
     */
    override fun getKpiIndicatorOptions(apiKey: String) {
        apiService.getKpiIndicators(apiKey)
            .enqueue(object : Callback<List<KpiIndicator>> {
                override fun onResponse(
                    call: Call<List<KpiIndicator>>,
                    response: Response<List<KpiIndicator>>
                ) {
                    try {
                        // Only observers of kpiIndicatorOptions are notified here, and
                        // kpiIndicators keeps whatever it last held.
                        kpiIndicatorOptionList.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiIndicatorOptionList.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiIndicator>>, t: Throwable) {
                    kpiIndicatorOptionList.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Fetches the KpiAutoGenerate list with no filter other than apiKey and posts it to the
     * kpiAutoGenerate holder declared just below.
     */
    override fun getKpiAutoGenerate(
        apiKey: String
    ) {
        apiService.getKpiAutoGenerate(apiKey)
            .enqueue(object : Callback<List<KpiAutoGenerate>> {
                override fun onResponse(
                    call: Call<List<KpiAutoGenerate>>,
                    response: Response<List<KpiAutoGenerate>>
                ) {
                    try {
                        // As with kpiIndicatorList, the holder is declared after this method. That
                        // works because it is only read inside the asynchronous callback.
                        kpiAutoGenerate.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiAutoGenerate.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiAutoGenerate>>, t: Throwable) {
                    kpiAutoGenerate.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for kpiAutoGenerates. Only getKpiAutoGenerate writes to it.
     */
    private val kpiAutoGenerate = ResultLiveData<Resource<List<KpiAutoGenerate>>>()
    override val kpiAutoGenerates: LiveData<Resource<List<KpiAutoGenerate>>> = kpiAutoGenerate

    /**
     * Receives creation results for indicators. Update and delete results go to the two holders
     * that follow.
     */
    private val addKpiIndicator = ResultLiveData<Resource<StatusResponseKpiIndicator>>()
    override val addKpiIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>> =
        addKpiIndicator
    /**
     * kpiAutoGenerateNo is a String, and the code doesn't check whether it names an entry from
     * kpiAutoGenerates. Whatever the caller supplies is sent.
     */
    override fun createKpiIndicator(
        apiKey: String,
        kpiIndicatorName: String,
        measurement: String,
        kpiAutoGenerateNo: String
    ) {
        // The three String arguments go to createKpiIndicator by position, in the order name,
        // measurement, auto-generate number.
        apiService.createKpiIndicator(
            apiKey,
            kpiIndicatorName,
            measurement,
            kpiAutoGenerateNo)
            .enqueue(object : Callback<StatusResponseKpiIndicator> {
                override fun onResponse(
                    call: Call<StatusResponseKpiIndicator>,
                    response: Response<StatusResponseKpiIndicator>
                ) {
                    try {
                        // No list is refreshed after a successful creation. kpiIndicators and
                        // kpiIndicatorOptions change only when their own fetch methods run again.
                        addKpiIndicator.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        addKpiIndicator.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseKpiIndicator>, t: Throwable) {
                    addKpiIndicator.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Despite its name, this holds the result of the service's updateKpiIndicator call, typed
     * StatusResponseKpiIndicator.
     */
    private val updateKpiTemplateIndicatorData = ResultLiveData<Resource<StatusResponseKpiIndicator>>()
    override val updateKpiTemplateIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>> =
        updateKpiTemplateIndicatorData
    /**
     * kpiIndicatorNo selects the indicator to change, and the other three Strings carry its new
     * values. All of them are forwarded by position.
     */
    override fun updateKpiTemplateIndicator(
        apiKey: String,
        kpiIndicatorNo: String,
        kpiIndicatorName: String,
        measurement: String,
        kpiAutoGenerateNo: String
    ) {
        // The call passes the same trailing three values as createKpiIndicator, plus
        // kpiIndicatorNo in second place.
        apiService.updateKpiIndicator(
            apiKey,
            kpiIndicatorNo,
            kpiIndicatorName,
            measurement,
            kpiAutoGenerateNo
        )
            .enqueue(object : Callback<StatusResponseKpiIndicator> {
                override fun onResponse(
                    call: Call<StatusResponseKpiIndicator>,
                    response: Response<StatusResponseKpiIndicator>
                ) {
                    try {
                        updateKpiTemplateIndicatorData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        updateKpiTemplateIndicatorData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(
                    call: Call<StatusResponseKpiIndicator>,
                    t: Throwable
                ) {
                    updateKpiTemplateIndicatorData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for indicator deletion status. Only deleteKpiIndicator writes to it.
     */
    private val deleteKpiIndicatorData = ResultLiveData<Resource<StatusResponseKpiIndicator>>()
    override val deleteKpiIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>> =
        deleteKpiIndicatorData
    /**
     * Accepts several identifiers in one list and forwards it unchanged, including when it is
     * empty.
     */
    override fun deleteKpiIndicator(apiKey: String, kpiIndicatorNo: List<String>) {
        apiService.deleteKpiIndicators(apiKey, kpiIndicatorNo)
            .enqueue(object : Callback<StatusResponseKpiIndicator> {
                override fun onResponse(
                    call: Call<StatusResponseKpiIndicator>,
                    response: Response<StatusResponseKpiIndicator>
                ) {
                    try {
                        // The status is published as the server sent it. The cached indicator
                        // lists stay as they were until they are fetched again.
                        deleteKpiIndicatorData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        deleteKpiIndicatorData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseKpiIndicator>, t: Throwable) {
                    deleteKpiIndicatorData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    // Exposed only; this repository never posts a value to it
    private val kpiIndicatorStatus = ResultLiveData<Resource<StatusResponseKpiIndicator>>()
    override val kpiIndicatorStatuses: LiveData<Resource<StatusResponseKpiIndicator>> =
        kpiIndicatorStatus

    /**
     * Backing holder for template functions. Only getKpiTemplateFunction writes to it.
     */
    private val kpiTemplateFunction = ResultLiveData<Resource<List<KpiTemplateFunction>>>()
    override val kpiTemplateFunctions: LiveData<Resource<List<KpiTemplateFunction>>> =
        kpiTemplateFunction
    /**
     * Loads the template functions under one industry. The kpiTemplateFunctionNo values in the
     * result are what getKpiTemplateIndicators expects as input.
     */
    override fun getKpiTemplateFunction(
        apiKey: String,
        kpiTemplateIndustryNo: String
    ) {
        apiService.getKpiTemplateFunction(apiKey, kpiTemplateIndustryNo)
            .enqueue(object : Callback<List<KpiTemplateFunction>> {
                override fun onResponse(
                    call: Call<List<KpiTemplateFunction>>,
                    response: Response<List<KpiTemplateFunction>>
                ) {
                    try {
                        // A reply for a different industry replaces the list outright, so
                        // observers always see the most recently arrived industry's functions.
                        kpiTemplateFunction.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiTemplateFunction.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiTemplateFunction>>, t: Throwable) {
                    kpiTemplateFunction.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * The only writer is deleteKpiTemplate, so this holder carries template deletion status
     * despite its name.
     */
    private val kpiTemplateFuntionSync = ResultLiveData<Resource<StatusResponseKpiTemplate>>()
    override val kpiTemplateFuntionSyncCheck: LiveData<Resource<StatusResponseKpiTemplate>> =
        kpiTemplateFuntionSync
    /**
     * The parameter is spelled KpiTemplateNo with a capital letter and holds a list of template
     * identifiers, which is forwarded unchanged.
     */
    override fun deleteKpiTemplate(
        apiKey: String,
        KpiTemplateNo: List<String>
    ) {
        apiService.deleteKpiTemplate(apiKey, KpiTemplateNo)
            .enqueue(object : Callback<StatusResponseKpiTemplate> {
                override fun onResponse(
                    call: Call<StatusResponseKpiTemplate>,
                    response: Response<StatusResponseKpiTemplate>
                ) {
                    try {
                        // kpiTemplate isn't refreshed after a deletion. Observers of it keep the
                        // old list until getKpiTemplate runs again.
                        kpiTemplateFuntionSync.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiTemplateFuntionSync.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponseKpiTemplate>, t: Throwable) {
                    kpiTemplateFuntionSync.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for the template list. Only getKpiTemplate writes to it.
     */
    private val kpiTemplateData = ResultLiveData<Resource<List<KpiTemplate>>>()
    override val kpiTemplate: LiveData<Resource<List<KpiTemplate>>> = kpiTemplateData
    /**
     * Fetches all templates for the apiKey, with no paging or filter parameters.
     */
    override fun getKpiTemplate(apiKey: String) {
        apiService.getKpiTemplate(apiKey)
            .enqueue(object : Callback<List<KpiTemplate>> {
                override fun onResponse(
                    call: Call<List<KpiTemplate>>,
                    response: Response<List<KpiTemplate>>
                ) {
                    try {
                        kpiTemplateData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiTemplateData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiTemplate>>, t: Throwable) {
                    kpiTemplateData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Receives creation status for templates. Updates go to updateSyncKpiTemplateData and
     * deletions go to kpiTemplateFuntionSync.
     */
    private val kpiTemplateSync = ResultLiveData<Resource<StatusResponseKpiTemplate>>()
    override val kpiTemplateSyncCheck: LiveData<Resource<StatusResponseKpiTemplate>> =
        kpiTemplateSync
    /**
     * kpiIndicatorNo, weight, target and directlyProportional are four separate lists forwarded
     * unchanged. No length check is made, so any pairing of entries by index is left to the
     * caller. For example, indicators [a, b] with weights [60, 40] go out exactly as given.
     */
    override fun createKpiTemplate(
        apiKey: String,
        kpiTemplateName: String,
        kpiIndicatorNo: List<String>,
        weight: List<String>,
        target: List<String>,
        directlyProportional: List<String>
    ) {
        // All list values are Strings, including weight and target, so any numeric formatting is
        // done before this call.
        apiService.createKpiTemplate(apiKey, kpiTemplateName, kpiIndicatorNo, weight,
            target, directlyProportional).enqueue(object : Callback<StatusResponseKpiTemplate> {
            override fun onResponse(
                call: Call<StatusResponseKpiTemplate>,
                response: Response<StatusResponseKpiTemplate>
            ) {
                try {
                    kpiTemplateSync.value = Resource(response.body())
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()

                    kpiTemplateSync.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponseKpiTemplate>, t: Throwable) {
                kpiTemplateSync.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Backing holder for template updates. Only updateSyncKpiTemplate writes to it.
     */
    private val updateSyncKpiTemplateData = ResultLiveData<Resource<StatusResponseKpiTemplate>>()
    override val updateSyncKpiTemplateCheck: LiveData<Resource<StatusResponseKpiTemplate>> =
        updateSyncKpiTemplateData
    /**
     * Takes the same four lists as createKpiTemplate plus kpiTemplateNo, which selects the
     * template to change. The lists are sent in full rather than as differences.
     */
    override fun updateSyncKpiTemplate(
        apiKey: String,
        kpiTemplateNo: String,
        kpiTemplateName: String,
        kpiIndicatorNo: List<String>,
        weight: List<String>,
        target: List<String>,
        directlyProportional: List<String>
    ) {
        // The argument order matches createKpiTemplate, with kpiTemplateNo inserted after apiKey.
        apiService.updateKpiTemplate(apiKey, kpiTemplateNo, kpiTemplateName, kpiIndicatorNo,
            weight, target, directlyProportional)
            .enqueue(object : Callback<StatusResponseKpiTemplate> {
            override fun onResponse(
                call: Call<StatusResponseKpiTemplate>,
                response: Response<StatusResponseKpiTemplate>
            ) {
                try {
                    updateSyncKpiTemplateData.value = Resource(response.body())
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()

                    updateSyncKpiTemplateData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponseKpiTemplate>, t: Throwable) {
                updateSyncKpiTemplateData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Backing holder for industries. Only getKpiTemplateIndustry writes to it.
     */
    private val kpiIndustry = ResultLiveData<Resource<List<KpiTemplateIndustry>>>()
    override val kpiIndustries: LiveData<Resource<List<KpiTemplateIndustry>>> =
        kpiIndustry
    /**
     * Industries are the first level of the template lookup. Their identifiers feed
     * getKpiTemplateFunction, whose results in turn feed getKpiTemplateIndicators.
     */
    override fun getKpiTemplateIndustry(apiKey: String) {
        apiService.getKpiTemplateIndustry(apiKey)
            .enqueue(object : Callback<List<KpiTemplateIndustry>> {
                override fun onResponse(
                    call: Call<List<KpiTemplateIndustry>>,
                    response: Response<List<KpiTemplateIndustry>>
                ) {
                    try {
                        kpiIndustry.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiIndustry.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiTemplateIndustry>>, t: Throwable) {
                    kpiIndustry.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Written only by deleteKpiList, which fetches KPIs by period. createKpiList reports to
     * kpiSync and never touches this list.
     */
    private val kpiList = ResultLiveData<Resource<List<KpiList>>>()
    override val kpiLists: LiveData<Resource<List<KpiList>>> =
        kpiList

    /**
     * Backing holder for creation status, typed as the plain StatusResponse rather than a
     * KPI-specific status.
     */
    private val kpiSync = ResultLiveData<Resource<StatusResponse>>()
    override val kpiSyncCheck: LiveData<Resource<StatusResponse>> =
        kpiSync
    /**
     * One KPI is created for a period and template, with a list of employees. kpiStatus is
     * nullable and is passed through as null when omitted.
     */
    override fun createKpiList(
        apiKey: String,
        kpiName: String,
        norsaTecNo: String,
        kpiTemplateNo: String,
        employeeNo: List<String>,
        kpiStatus: List<String>?
    ) {
        // Arguments go to createKpi in the same order as this method's parameters, so they have to
        // be kept aligned if either signature changes.
        apiService.createKpi(apiKey, kpiName, norsaTecNo, kpiTemplateNo, employeeNo, kpiStatus)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        kpiSync.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiSync.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    kpiSync.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Update results use StatusResponseKpi, unlike createKpiList and deleteKpi, which use
     * StatusResponse.
     */
    private val updateSyncKpiData = ResultLiveData<Resource<StatusResponseKpi>>()
    override val updateSyncKpiCheck: LiveData<Resource<StatusResponseKpi>> =
        updateSyncKpiData
    /**
     * The employee list and the optional kpiStatus list are sent as given, so the server receives
     * the full employee set, not only the additions.
     */
    override fun updateSyncKpi(
        apiKey: String,
        kpiNo: String,
        kpiName: String,
        norsaTecNo: String,
        kpiTemplateNo: String,
        employeeNo: List<String>,
        kpiStatus: List<String>?
    ) {
        // kpiNo, kpiName, norsaTecNo and kpiTemplateNo are all String and are forwarded by
        // position. The order must match the service's updateKpi parameters.
        apiService.updateKpi(
            apiKey,
            kpiNo,
            kpiName,
            norsaTecNo,
            kpiTemplateNo,
            employeeNo,
            kpiStatus
        )
            .enqueue(object : Callback<StatusResponseKpi> {
                override fun onResponse(
                    call: Call<StatusResponseKpi>,
                    response: Response<StatusResponseKpi>
                ) {
                    try {
                        // After an update, kpiDetail and kpiLists aren't refreshed. A screen
                        // showing them has to fetch again to see the change.
                        updateSyncKpiData.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        updateSyncKpiData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(
                    call: Call<StatusResponseKpi>,
                    t: Throwable
                ) {
                    updateSyncKpiData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for single-KPI deletion. Only deleteKpi writes to it.
     */
    private val deleteKpiAssessment = ResultLiveData<Resource<StatusResponse>>()
    override val deleteKpiAssessmentCheck: LiveData<Resource<StatusResponse>> =
        deleteKpiAssessment
    /**
     * Takes exactly one kpiNo, unlike the list-based delete methods for periods, indicators and
     * templates.
     */
    override fun deleteKpi(apiKey: String, kpiNo: String) {
        apiService.deleteKpi(apiKey, kpiNo)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        deleteKpiAssessment.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        deleteKpiAssessment.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    deleteKpiAssessment.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Holds a single KpiList, not a list, because the detail endpoint returns one object.
     */
    private val kpiDetailData = ResultLiveData<Resource<KpiList>>()
    override val kpiDetail: LiveData<Resource<KpiList>> =
        kpiDetailData
    /**
     * The kpiNo is forwarded unchanged. Each call replaces the previous detail, so quick switches
     * between KPIs can leave the last-arriving one on display.
     */
    override fun getKpiDetail(apiKey: String, kpiNo: String) {
        apiService.getKpiDetail(apiKey, kpiNo)
            .enqueue(object : Callback<KpiList> {
                override fun onResponse(
                    call: Call<KpiList>,
                    response: Response<KpiList>
                ) {
                    try {
                        kpiDetailData.value = Resource(response.body())
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                        kpiDetailData.value =
                            Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<KpiList>, t: Throwable) {
                    t.localizedMessage

                    kpiDetailData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for employees. Only getKpiEmployee writes to it.
     */
    private val kpiEmployee = ResultLiveData<Resource<List<Employee>>>()
    override val kpiEmployees: LiveData<Resource<List<Employee>>> =
        kpiEmployee
    /**
     * All three parameters are nullable here, unlike every other method, and are handed to the
     * service as they are.
     */
    override fun getKpiEmployee(apiKey: String?, kpiNo: String?, employeeNo: String?) {
        apiService.getKpiEmployee(apiKey, kpiNo, employeeNo)
            .enqueue(object : Callback<List<Employee>> {
                override fun onResponse(
                    call: Call<List<Employee>>,
                    response: Response<List<Employee>>
                ) {
                    try {
                        kpiEmployee.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiEmployee.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                    kpiEmployee.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for the per-period results. Only getKpiAllEmployeePerPeriod writes to it.
     */
    private val kpiAllEmployeePerPeriod = ResultLiveData<Resource<List<KpiAllEmployeePerPeriod>>>()
    override val kpiAllEmployeePerPeriods: LiveData<Resource<List<KpiAllEmployeePerPeriod>>> =
        kpiAllEmployeePerPeriod
    /**
     * One period is given as a single norsaTecNo, while templates and employees are optional lists
     * passed through even when null.
     */
    override fun getKpiAllEmployeePerPeriod(apiKey: String, norsaTecNo: String, kpiTemplateNo: List<String>?, employeeNo: List<String>?) {
        apiService.getAllEmployeeKpiPerPeriod(apiKey, norsaTecNo, kpiTemplateNo, employeeNo )
            .enqueue(object : Callback<List<KpiAllEmployeePerPeriod>> {
                override fun onResponse(
                    call: Call<List<KpiAllEmployeePerPeriod>>,
                    response: Response<List<KpiAllEmployeePerPeriod>>
                ) {
                    try {
                        kpiAllEmployeePerPeriod.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiAllEmployeePerPeriod.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiAllEmployeePerPeriod>>, t: Throwable) {
                    kpiAllEmployeePerPeriod.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for growth results across periods. Only getKpiAllEmployeeGrowth writes to it.
     */
    private val kpiAllEmployeeGrowth = ResultLiveData<Resource<List<KpiAllEmployeeGrowth>>>()
    override val kpiAllEmployeeGrowths: LiveData<Resource<List<KpiAllEmployeeGrowth>>> =
        kpiAllEmployeeGrowth
    /**
     * norsaTecNo is a list here, so one request covers several periods. The two optional lists
     * are passed through even when null.
     */
    override fun getKpiAllEmployeeGrowth(apiKey: String, norsaTecNo: List<String>, kpiTemplateNo: List<String>?, employeeNo: List<String>?) {
        apiService.getAllKpiGrowth(apiKey, norsaTecNo, kpiTemplateNo, employeeNo)
            .enqueue(object : Callback<List<KpiAllEmployeeGrowth>> {
                override fun onResponse(
                    call: Call<List<KpiAllEmployeeGrowth>>,
                    response: Response<List<KpiAllEmployeeGrowth>>
                ) {
                    try {
                        kpiAllEmployeeGrowth.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiAllEmployeeGrowth.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiAllEmployeeGrowth>>, t: Throwable) {
                    kpiAllEmployeeGrowth.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Sends getKpiFromPeriod with the given period identifiers and publishes the returned KpiList
     * entries on kpiLists. No delete request is made in this method.
     */
    override fun deleteKpiList(apiKey: String, norsaTecNo: List<String>) {
        apiService.getKpiFromPeriod(apiKey, norsaTecNo)
            .enqueue(object : Callback<List<KpiList>> {
                override fun onResponse(
                    call: Call<List<KpiList>>,
                    response: Response<List<KpiList>>
                ) {
                    try {
                        // This is the only place kpiList receives a value, so kpiLists reflects
                        // the last period set requested here.
                        kpiList.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiList.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiList>>, t: Throwable) {
                    t.localizedMessage

                    kpiList.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for statistics. Only getKpiStatistic writes to it.
     */
    private val kpiStatistics = ResultLiveData<Resource<List<KpiStatistic>>>()
    override val kpiStatistic: LiveData<Resource<List<KpiStatistic>>> =
        kpiStatistics
    /**
     * Takes one template but lists of periods and employees, and neither list is nullable, unlike
     * in getKpiAllEmployeeGrowth.
     */
    override fun getKpiStatistic(
        apiKey: String,
        kpiTemplateNo: String,
        norsaTecNo: List<String>,
        employeeNo: List<String>
    ) {
        // The period and employee lists are forwarded unchanged, including when empty.
        apiService.getKpiStatistic(
            apiKey, kpiTemplateNo,
            norsaTecNo, employeeNo)
            .enqueue(object : Callback<List<KpiStatistic>> {
                override fun onResponse(
                    call: Call<List<KpiStatistic>>,
                    response: Response<List<KpiStatistic>>
                ) {
                    try {
                        kpiStatistics.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiStatistics.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<List<KpiStatistic>>, t: Throwable) {
                    kpiStatistics.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Holds one KpiMasterCount object, not a list.
     */
    private val kpiMasterCount = ResultLiveData<Resource<KpiMasterCount>>()
    override val kpiMasterCounts: LiveData<Resource<KpiMasterCount>> =
        kpiMasterCount
    /**
     * Only apiKey is sent, so the counts cover everything that key can reach on the server.
     */
    override fun getKpiMasterCount(apiKey: String) {
        apiService.getKpiMasterCount(apiKey)
            .enqueue(object : Callback<KpiMasterCount> {
                override fun onResponse(
                    call: Call<KpiMasterCount>,
                    response: Response<KpiMasterCount>
                ) {
                    try {
                        kpiMasterCount.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        kpiMasterCount.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<KpiMasterCount>, t: Throwable) {
                    kpiMasterCount.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for the sample insert status. Only insertMasterSample writes to it.
     */
    private val insertMasterSampleData = ResultLiveData<Resource<StatusResponse>>()
    override val insertMasterSamples: LiveData<Resource<StatusResponse>> = insertMasterSampleData
    override fun insertMasterSample(
        apiKey: String
    ) {
        // Each call sends a new insert request. Nothing here prevents the same request from being
        // repeated if it is called twice.
        apiService.insertKpiMasterSample(apiKey)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        insertMasterSampleData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()

                        insertMasterSampleData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    insertMasterSampleData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Holds one KpiAutoGenerateValue, replaced on every response.
     */
    private val kpiAutoGenerateValue = ResultLiveData<Resource<KpiAutoGenerateValue>>()
    override val kpiAutoGenerateValues: LiveData<Resource<KpiAutoGenerateValue>> =
        kpiAutoGenerateValue
    /**
     * kpiNo and kpiEmployeeDetailNo together pick the value, and both are forwarded as Strings in
     * that order.
     */
    override fun getKpiAutoGenerateValue(apiKey: String, kpiNo: String, kpiEmployeeDetailNo: String) {
        apiService.getKpiAutoGenerateValue(apiKey, kpiNo, kpiEmployeeDetailNo)
            .enqueue(object : Callback<KpiAutoGenerateValue> {
                override fun onResponse(
                    call: Call<KpiAutoGenerateValue>,
                    response: Response<KpiAutoGenerateValue>
                ) {
                    try {
                        kpiAutoGenerateValue.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        // Unlike the other catch blocks, this one doesn't print a stack trace.
                        // Only the message reaches observers.
                        ex.localizedMessage

                        kpiAutoGenerateValue.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<KpiAutoGenerateValue>, t: Throwable) {
                    kpiAutoGenerateValue.value = Resource(null, t.localizedMessage)
                }
            })
    }

    /**
     * Backing holder for evaluation results. Only evaluateKpi writes to it.
     */
    private val evaluate = ResultLiveData<Resource<EvaluateKpiResponse>>()
    override val evaluateKpiCheck: LiveData<Resource<EvaluateKpiResponse>> = evaluate
    /**
     * kpiEmployeeDetailNo and value are parallel lists sent unchanged with no length check. For
     * example, details [d1, d2] with values [80, 95] are sent exactly as given, so matching them
     * by index is left to the caller.
     */
    override fun evaluateKpi(
        apiKey: String,
        kpiNo: String,
        kpiEmployeeNo: String,
        username: String,
        kpiEmployeeDetailNo: List<String>,
        value: List<String>
    ) {
        // username is forwarded with the other arguments by position. Only the response body, or
        // an error message, is kept.
        apiService.evaluateEmployeeKpi(apiKey, kpiNo, kpiEmployeeNo, username, kpiEmployeeDetailNo, value)
            .enqueue(object : Callback<EvaluateKpiResponse> {
                override fun onResponse(
                    call: Call<EvaluateKpiResponse>,
                    response: Response<EvaluateKpiResponse>
                ) {
                    try {
                        // kpiDetail and kpiAllEmployeePerPeriods aren't refreshed after an
                        // evaluation. Their observers keep the old data until those methods are
                        // called again.
                        evaluate.value = Resource(response.body())
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()

                        evaluate.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<EvaluateKpiResponse>, t: Throwable) {
                    evaluate.value = Resource(null, t.localizedMessage)
                }
            })
    }

}
