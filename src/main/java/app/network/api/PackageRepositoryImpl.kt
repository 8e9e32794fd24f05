/*
 * Wraps the Retrofit ApiService for package, activation, promo, quotation and connection
 * endpoints, and turns each asynchronous reply into a Resource held in one of eight private
 * ResultLiveData fields. A trigger method builds a fresh Call, enqueues it and returns at once.
 * The callback later assigns either Resource(body) or Resource(null, message), and callers read
 * the outcome through the getter paired with that field. Several triggers share one field, so the
 * field holds whichever reply arrived last, and the value does not say which request produced it.
 * Only loadPackages turns a non-2xx status into an error message; every other handler publishes
 * the body as it came.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import co.evnero.bosscompany.data.response.StatusResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Each request publishes its body, or the error message on failure, into the matching LiveData.
class PackageRepositoryImpl(val apiService: ApiService) : PackageRepository2 {

    /**
     * Written only by loadPackages and exposed through getPackagesData. It is the one field whose
     * error Resource can carry an HTTP code and reason, not only an exception message.
     */
    private val packagesLiveData = ResultLiveData<Resource<PackagesData>>()
    /**
     * Filled only by removePackage and read through getAllPurchasedPackages.
     */
    private val allPurchaseLiveData = ResultLiveData<Resource<AllPurchasePackage>>()
    /**
     * Shared by ten triggers: confirmPayment, checkPackageStatus, purchasePackage, updatePackage,
     * pauseSubscription, cancelSubscription, redeemPromo, verifyPromo, buyPackage and
     * reservePackage. Each reply overwrites the previous value, so if two of them run at once the
     * field ends up holding whichever reply arrived later.
     */
    private val statusLiveData = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Receives the replies of activateSubscription, activatePackage, activateSkuPackage,
     * activateKpiPackage and activateCrmPackage, and is exposed as getActivatePackageResult. The
     * value does not record which of the five endpoints answered.
     */
    private val activateLiveData = ResultLiveData<Resource<ActivatePackage>>()
    /**
     * Written only by changePackage and exposed as getActivationResult. activateSkuPackage does
     * not write here; it writes activateLiveData like the other activation triggers.
     */
    private val activateSkuLiveData = ResultLiveData<Resource<ActivatePackage>>()
    /**
     * Holds the raw OkHttp ResponseBody from submitPayment, bookPackage, resumePackage,
     * transferPackage and extendPackage, and is read via getPackageCatalog. A ResponseBody is a
     * one-shot stream, so only the first reader of a given value gets its bytes.
     */
    private val quotationLiveData = ResultLiveData<Resource<ResponseBody>>()
    /**
     * Set only by checkPromoCode and read through getPromoCode.
     */
    private val promoCodeLiveData = ResultLiveData<Resource<PromoCode>>()
    /**
     * Set only by refreshPackages and read through getConnection.
     */
    private val connectionLiveData = ResultLiveData<Resource<GetConnection>>()

    /**
     * Fetches the company package data for apiKey. Unlike the other handlers, it checks
     * isSuccessful. A 2xx reply publishes its body, and any other status publishes a null body
     * with a status message.
     */
    override fun loadPackages(apiKey: String) {

        // A Retrofit Call can be executed only once, so a new one is built on every invocation.
        // Calling loadPackages again starts another request, and its reply overwrites the earlier
        // one.
        val cAll = apiService.getCompanyPackageData(apiKey)
        // enqueue returns immediately and the request runs in the background. Exactly one of
        // onResponse or onFailure is invoked later, and the result is visible only through
        // getPackagesData.
        cAll.enqueue(object : Callback<PackagesData> {
            override fun onResponse(call: Call<PackagesData>, response: Response<PackagesData>) {
                try {
                    // Worked case: a 404 reply with reason "Not Found" yields Resource(null, "404
                    // Not Found"). A 200 reply with an empty body yields Resource(null) through
                    // the first branch, with no message argument.
                    packagesLiveData.value = if (response.isSuccessful) Resource(response.body())
                    else Resource(null, "${response.code()} ${response.message()}")
                } catch (ex: Exception) {
                    // Catches anything thrown while building or assigning the Resource, including
                    // code run by the assignment itself, and publishes the exception's
                    // localizedMessage instead. That message may be null for exceptions created
                    // without one.
                    ex.printStackTrace()
                    packagesLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            // Reached when no HTTP response was obtained or Retrofit could not convert the body,
            // for example on a network error, timeout or cancellation. The Throwable's message
            // becomes the error.
            override fun onFailure(call: Call<PackagesData>, t: Throwable) {
                packagesLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Returns the same instance on every call, so observers attach once and then receive each
     * later reply from removePackage.
     */
    override fun getAllPurchasedPackages(): LiveData<Resource<AllPurchasePackage>> {

        return allPurchaseLiveData
    }

    /**
     * Sends getAllPurchasePackage with apiKey and publishes the fetched list into
     * allPurchaseLiveData. There is no isSuccessful check: on a non-2xx status Retrofit's body()
     * is null, so observers receive Resource(null) with no message rather than an HTTP error.
     */
    override fun removePackage(apiKey: String) {

        val cAll = apiService.getAllPurchasePackage(apiKey)
        cAll.enqueue(object : Callback<AllPurchasePackage> {
            override fun onResponse(call: Call<AllPurchasePackage>, response: Response<AllPurchasePackage>) {
                try {
                    allPurchaseLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    allPurchaseLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            // Besides an exception inside onResponse, this is the only path that gives
            // allPurchaseLiveData a message.
            override fun onFailure(call: Call<AllPurchasePackage>, t: Throwable) {
                allPurchaseLiveData.value = Resource(null, t.localizedMessage)
            }
        })


    }

    /**
     * Sends activateStoragePackage with the order number, reference, receipt and signature. The
     * ActivatePackage reply goes into activateLiveData, which four other activation triggers also
     * write.
     */
    override fun activateSubscription(
        apiKey: String, orderNo: String, refNo: String,
        receipt: String, signature: String
    ) {
        val cAll = apiService.activateStoragePackage(apiKey, orderNo, refNo, receipt, signature)

        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    // A non-2xx reply gives Resource(null) here, because body() is null for
                    // unsuccessful responses, and the status code is not kept.
                    activateLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Takes the same five arguments as activateSubscription but sends them to activatePackage. Its
     * reply replaces the last activation result in activateLiveData.
     */
    override fun activatePackage(
        apiKey: String,
        orderNo: String,
        refNo: String,
        receipt: String,
        signature: String
    ) {
        val cAll = apiService.activatePackage(apiKey, orderNo, refNo, receipt, signature)

        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    activateLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls activateInvoicingPackage. Its reply goes to activateLiveData, not activateSkuLiveData,
     * so observers of getActivatePackageResult see it and observers of getActivationResult do not.
     */
    override fun activateSkuPackage(
        apiKey: String,
        orderNo: String,
        refNo: String,
        receipt: String,
        signature: String
    ) {
        val cAll = apiService
            .activateInvoicingPackage(apiKey, orderNo, refNo, receipt, signature)

        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    activateLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls activateKpiPackage with the same argument order as the other activation triggers and
     * publishes into activateLiveData.
     */
    override fun activateKpiPackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String) {

        val cAll = apiService.activateKpiPackage(apiKey, orderNo, refNo, receipt, signature)
        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    activateLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls activateCrmPackage and reports through getActivatePackageResult. If two activation
     * triggers run concurrently, the field keeps only whichever reply lands second.
     */
    override fun activateCrmPackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String) {

        val cAll = apiService.activateCrmPackage(apiKey, orderNo, refNo, receipt, signature)
        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    activateLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Sends the package type, sku and package id, and publishes the PromoCode reply for
     * getPromoCode. A rejected HTTP status arrives as a null body without its code.
     */
    override fun checkPromoCode(apiKey: String, packageType: String, sku: String, packageID: String) {

        val cAll = apiService.checkPromoCode(apiKey, packageType, sku, packageID)
        cAll.enqueue(object : Callback<PromoCode> {
            override fun onResponse(call: Call<PromoCode>, response: Response<PromoCode>) {
                try {
                    promoCodeLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    promoCodeLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<PromoCode>, t: Throwable) {
                promoCodeLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * This is the only method that passes sku along with the order and receipt data. It calls
     * activateSuspendedPackage and reports through activateSkuLiveData, which keeps its result
     * apart from the five triggers that write activateLiveData.
     */
    override fun changePackage(apiKey: String, sku: String, orderNo: String, refNo: String, receipt: String, signature: String) {


        val cAll = apiService.activateSuspendedPackage(apiKey, sku, orderNo, refNo, receipt, signature)
        cAll.enqueue(object : Callback<ActivatePackage> {
            override fun onResponse(call: Call<ActivatePackage>, response: Response<ActivatePackage>) {
                try {
                    activateSkuLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activateSkuLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ActivatePackage>, t: Throwable) {
                activateSkuLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Uses the five-argument buyCrmPackage overload, which includes companyPackageID;
     * checkPackageStatus uses the four-argument one. The nullable extra1 and extra2 are forwarded
     * as given.
     */
    override fun confirmPayment(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?) {

        val cAll: Call<StatusResponse>
        cAll = apiService.buyCrmPackage(apiKey, packageID, companyPackageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Forwards the package id, quotation date, price and currency code unchanged as strings; any
     * formatting has to happen before this call.
     */
    override fun submitPayment(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String) {

        val cAll: Call<ResponseBody>

        // Sends getCrmQuotation. The ResponseBody reply lands in the shared quotationLiveData.
        cAll = apiService.getCrmQuotation(apiKey, packageID, quotationDate, pricePackage, currencyCode)

        cAll.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // The ResponseBody is stored unread. Nothing here parses or closes it, so the
                    // observer of getPackageCatalog has to do both.
                    quotationLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    quotationLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                quotationLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Sends the four-argument buyCrmPackage overload, without companyPackageID, and publishes into
     * statusLiveData alongside confirmPayment and eight other triggers.
     */
    override fun checkPackageStatus(apiKey: String, packageID: String, extra1: String?, extra2: String?) {

        val cAll: Call<StatusResponse>
        cAll = apiService.buyCrmPackage(apiKey, packageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls the four-argument buyInvoicingPackage; buyPackage in this class calls the
     * five-argument overload.
     */
    override fun purchasePackage(apiKey: String, packageID: String, extra1: String?, extra2: String?) {

        val cAll: Call<StatusResponse>
        cAll = apiService.buyInvoicingPackage(apiKey, packageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls apiService.buyPackage with companyPackageID, while redeemPromo calls the overload
     * without it. The StatusResponse reply goes to statusLiveData.
     */
    override fun updatePackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?) {

        val cAll: Call<StatusResponse>
        cAll = apiService.buyPackage(apiKey, packageID, companyPackageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls the four-argument buyStoragePackage; reservePackage uses the overload that adds
     * companyPackageID.
     */
    override fun pauseSubscription(apiKey: String, packageID: String, extra1: String?, extra2: String?) {
        val cAll: Call<StatusResponse>
        cAll = apiService.buyStoragePackage(apiKey, packageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Requests getQuotation and publishes the raw reply, replacing any body another quotation
     * trigger left in quotationLiveData.
     */
    override fun bookPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String) {
        val cAll: Call<ResponseBody>
        cAll = apiService.getQuotation(apiKey, packageID, quotationDate, pricePackage, currencyCode)
        cAll.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    quotationLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    quotationLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                quotationLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Requests getInvoicingQuotation with the same five values that bookPackage sends.
     */
    override fun resumePackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String) {
        val cAll: Call<ResponseBody>
        cAll = apiService.getInvoicingQuotation(apiKey, packageID, quotationDate, pricePackage, currencyCode)
        cAll.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    quotationLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    quotationLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                quotationLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls the five-argument buyKpiPackage; verifyPromo calls the four-argument version.
     */
    override fun cancelSubscription(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?) {
        val cAll: Call<StatusResponse>
        cAll = apiService.buyKpiPackage(apiKey, packageID, companyPackageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * cAll is inferred as Call<StatusResponse> from the four-argument buyPackage overload, and the
     * callback's type argument must match it for enqueue to compile.
     */
    override fun redeemPromo(apiKey: String, packageID: String, extra1: String?, extra2: String?) {
        val cAll = apiService.buyPackage(apiKey, packageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls buyKpiPackage without companyPackageID and reports through getStatusResult, as
     * cancelSubscription does.
     */
    override fun verifyPromo(apiKey: String, packageID: String, extra1: String?, extra2: String?) {
        val cAll = apiService.buyKpiPackage(apiKey, packageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls buyInvoicingPackage with companyPackageID. In statusLiveData its result cannot be told
     * apart from purchasePackage's.
     */
    override fun buyPackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?) {
        val cAll: Call<StatusResponse>
        cAll = apiService.buyInvoicingPackage(apiKey, packageID, companyPackageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Requests getKpiQuotation and keeps the reply as an unparsed ResponseBody.
     */
    override fun transferPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String) {
        val cAll: Call<ResponseBody>
        cAll = apiService.getKpiQuotation(apiKey, packageID, quotationDate, pricePackage, currencyCode)

        cAll.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    quotationLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    quotationLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                quotationLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Requests getStorageQuotation, the fifth trigger that shares quotationLiveData.
     */
    override fun extendPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String) {

        val cAll: Call<ResponseBody>
        cAll = apiService.getStorageQuotation(apiKey, packageID, quotationDate, pricePackage, currencyCode)

        cAll.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    quotationLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    quotationLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                quotationLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls the five-argument buyStoragePackage and publishes into statusLiveData. A transport
     * error in onFailure becomes Resource(null, message).
     */
    override fun reservePackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?) {
        val cAll: Call<StatusResponse>
        cAll = apiService.buyStoragePackage(apiKey, packageID, companyPackageID, extra1, extra2)
        cAll.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    statusLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {

                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Exposes packagesLiveData typed as LiveData, so callers can observe it but have no assignment
     * through this return type; loadPackages fills it.
     */
    override fun getPackagesData(): LiveData<Resource<PackagesData>> {

        return packagesLiveData
    }

    /**
     * One StatusResponse stream serves all ten status triggers. To match a reply to its request, a
     * caller has to avoid running two of them at once.
     */
    override fun getStatusResult(): LiveData<Resource<StatusResponse>> {
        return statusLiveData
    }

    /**
     * Covers the five activation triggers; changePackage reports through getActivationResult
     * instead.
     */
    override fun getActivatePackageResult(): LiveData<Resource<ActivatePackage>> {

        return activateLiveData
    }

    override fun getPromoCode(): LiveData<Resource<PromoCode>> {
        return promoCodeLiveData
    }

    /**
     * Returns activateSkuLiveData, which is fed only by changePackage.
     */
    override fun getActivationResult(): LiveData<Resource<ActivatePackage>> {

        return activateSkuLiveData
    }
    /**
     * Returns quotationLiveData, so observers receive whichever of the five quotation replies
     * arrived last.
     */
    override fun getPackageCatalog(): LiveData<Resource<ResponseBody>> {

        return quotationLiveData
    }

    /**
     * Returns connectionLiveData, which is written by refreshPackages.
     */
    override fun getConnection(): LiveData<Resource<GetConnection>> {

        return connectionLiveData
    }

    /**
     * The only trigger that takes no apiKey; it sends getConnection with no arguments. As in the
     * other handlers except loadPackages, a non-2xx reply becomes Resource(null) with no status.
     */
    override fun refreshPackages() {

        // This sends the connection check. The reply is published through
        // getConnection on this repository.
        val cAll = apiService.getConnection()
        cAll.enqueue(object : Callback<GetConnection> {
            override fun onResponse(call: Call<GetConnection>, response: Response<GetConnection>) {
                try {
                    connectionLiveData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    connectionLiveData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<GetConnection>, t: Throwable) {
                connectionLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
