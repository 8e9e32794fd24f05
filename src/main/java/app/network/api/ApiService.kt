package app.network.api

import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import co.evnero.bosscompany.data.response.StatusResponse
import okhttp3.ResponseBody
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

    // region packages
    @FormUrlEncoded @POST("api/getCompanyPackageData")
    fun getCompanyPackageData(@Field("apiKey") apiKey: String): Call<PackagesData>

    @FormUrlEncoded @POST("api/getAllPurchasePackage")
    fun getAllPurchasePackage(@Field("apiKey") apiKey: String): Call<AllPurchasePackage>

    @POST("api/connection")
    fun getConnection(): Call<GetConnection>

    @FormUrlEncoded @POST("api/checkPromoCode")
    fun checkPromoCode(@Field("apiKey") apiKey: String, @Field("packageType") packageType: String, @Field("promoCode") promoCode: String, @Field("packageID") packageID: String): Call<PromoCode>

    @FormUrlEncoded @POST("api/buyPackage")
    fun buyPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/buyPackage")
    fun buyPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getQuotation")
    fun getQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    @FormUrlEncoded @POST("api/activatePackage")
    fun activatePackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/buyStoragePackage")
    fun buyStoragePackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/buyStoragePackage")
    fun buyStoragePackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getStorageQuotation")
    fun getStorageQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    @FormUrlEncoded @POST("api/activateStoragePackage")
    fun activateStoragePackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/buyCrmPackage")
    fun buyCrmPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/buyCrmPackage")
    fun buyCrmPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getCrmQuotation")
    fun getCrmQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    @FormUrlEncoded @POST("api/activateCrmPackage")
    fun activateCrmPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/buyKpiPackage")
    fun buyKpiPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/buyKpiPackage")
    fun buyKpiPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getKpiQuotation")
    fun getKpiQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    @FormUrlEncoded @POST("api/activateKpiPackage")
    fun activateKpiPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/buyInvoicingPackage")
    fun buyInvoicingPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/buyInvoicingPackage")
    fun buyInvoicingPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getInvoicingQuotation")
    fun getInvoicingQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    @FormUrlEncoded @POST("api/activateInvoicingPackage")
    fun activateInvoicingPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/activateSuspendedPackage")
    fun activateSuspendedPackage(@Field("apiKey") apiKey: String, @Field("sku") sku: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>
    // endregion

    // region crmkpi

    // endregion
}
