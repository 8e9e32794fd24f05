/*
 * Declares the invoice, client, product, bank and settlement operations a screen can call and the
 * observables their outcomes arrive in. Action methods return nothing and take plain strings,
 * often positional and nullable. Most getters return LiveData of a Resource. getHomeDataLive
 * carries HomeData without a Resource, and getHomeData and getCompanyId hand back values directly
 * instead of through LiveData. Several bank, settlement and upload getters share one response
 * type, so a value's type never identifies the request that produced it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.InvoiceDashboardResponse
import co.evnero.bosscompany.data.response.InvoiceLastIdResponse
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.data.response.SettlementBankResponse
import co.evnero.bosscompany.data.response.SettlementResponse
import co.evnero.bosscompany.data.response.SettlementWithdrawResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseInvoice
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * What the invoice and settlement screens ask of their data: each screen calls an action and
 * observes the getter its result lands in. InvoiceViewModel implements it over BusinessApi.
 * Most status observables share the StatusResponse type, so an observer must bind to the getter
 * for its own action, not just the type.
 */
interface InvoiceSettlementApi {
    fun refresh()
    /**
     * Takes the same fields as addBank, with companyBankID inserted before remarks; every argument
     * is a non-null string, so an unset field still needs an explicit value.
     */
    fun updateBank(bankName: String, bankAccountNumber: String, bankAccountName: String, companyBankID: String, remarks: String)
    /**
     * Error text arrives as a Resource of String rather than inside one of the typed responses.
     */
    fun getErrorMessage(): LiveData<Resource<String>>
    fun getSendStatus(): LiveData<Resource<StatusResponse>>
    /**
     * getBankCode, getBankAccounts, getBankList and getBankAccountsList all carry
     * SettlementBankResponse, so an observer must stay bound to the getter for the bank request it
     * made.
     */
    fun getBankCode(): LiveData<Resource<SettlementBankResponse>>
    fun getVerifyStatus(): LiveData<Resource<StatusResponse>>
    fun getBankAccounts(): LiveData<Resource<SettlementBankResponse>>
    /**
     * Price and tax are strings, so numeric formatting is the caller's job; updateInvoiceProduct
     * takes these same fields after a leading productId.
     */
    fun createInvoiceProduct(productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String)
    fun getConfirmStatus(): LiveData<Resource<StatusResponse>>
    /**
     * getEmptyResult, getUnitResult and getPaymentState deliver a raw okhttp3 ResponseBody, which
     * can be read only once and must be closed, so only one observer should consume and parse it.
     */
    fun getEmptyResult(): LiveData<Resource<okhttp3.ResponseBody>>
    /**
     * Takes createInvoice's argument list unchanged except that the required invoiceTransactionID
     * sits between text27 and text28; the text and items slots are matched by position, so every
     * argument must keep its place.
     */
    fun updateInvoice(text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, invoiceTransactionID: String, text28: String?)
    fun getBankList(): LiveData<Resource<SettlementBankResponse>>
    fun getUnitResult(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getHomeDataLive(): LiveData<HomeData>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    /**
     * Every field is nullable, and text19 falls between items14 and items15, so argument order
     * cannot be inferred from the numbering alone.
     */
    fun createInvoice(text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, text28: String?)
    fun getBankStatus(): LiveData<Resource<UploadImage>>
    fun getCompanyId(): String
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>>
    fun getInvoiceUploadStatus(): LiveData<Resource<StatusResponseInvoice>>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getBankAccountsList(): LiveData<Resource<SettlementBankResponse>>
    fun getEmployeeList(): LiveData<Resource<List<Employee>>>
    fun getPaymentState(): LiveData<Resource<okhttp3.ResponseBody>>
    /**
     * Despite the get prefix, getPrefixNoLast, getTemplate, getClientList, getProducts,
     * getFormatProduct and getSettlementBank return nothing; their outcomes have to be read
     * through the LiveData getters.
     */
    fun getPrefixNoLast()
    /**
     * The caller builds the multipart part itself, including its form name and media type;
     * uploadSignature takes the same kind of part.
     */
    fun uploadMedia(file: okhttp3.MultipartBody.Part)
    fun getTemplate()
    fun getClientList()
    fun getRemoveStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getLogoutStatus(): LiveData<Resource<StatusResponse>>
    fun getWithdrawals(): LiveData<Resource<SettlementWithdrawResponse>>
    fun deleteBank(companyBankID: String)
    /**
     * Same fields as createClient after a leading clientID; latitude and longitude travel as
     * strings, so the caller formats the coordinates.
     */
    fun editClient(clientID: String, employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String)
    fun downloadInvoicePdf(invoiceTransactionID: String)
    fun getLoginStatus(): LiveData<Resource<StatusResponse>>
    fun getWithdrawalHistory(): LiveData<Resource<SettlementWithdrawResponse>>
    fun updateInvoiceProduct(productId: String, productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String)
    fun deleteProduct(productId: String)
    fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse>>>
    fun setTemplateName(name: String?)
    fun getInvoiceTemplate(): LiveData<Resource<InvoiceTemplateResponse>>
    fun loadEmployees()
    fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>>
    fun getSettlementList(): LiveData<Resource<SettlementResponse>>
    fun loadBanks()
    fun getInvoiceLastId(): LiveData<Resource<InvoiceLastIdResponse>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>
    /**
     * Not interchangeable with createInvoice: text19 here follows items13, items16 is the last
     * list and the texts end at text25, so arguments must be rebuilt rather than reused.
     */
    fun updateInvoiceDetail(text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, text19: String?, items14: List<String>?, items15: List<String>?, items16: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?)
    fun getProducts()
    /**
     * Returns the home data directly and may give null, whereas getHomeDataLive offers it for
     * observation as a non-null HomeData type without a Resource.
     */
    fun getHomeData(): HomeData?
    fun getInvoiceStatuses(): LiveData<Resource<StatusResponseInvoice>>
    fun createClient(employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String)
    fun selectInvoice(value: String?)
    fun getSettlements(): LiveData<Resource<SettlementResponse>>
    fun addInvoicePaymentList(name: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?)
    fun getInvoiceClients(): LiveData<Resource<List<InvoiceClientResponse>>>
    fun cancelPaymentLink(invoiceTransactionID: String)
    /**
     * Unlike most parameters in this interface, limit is an Int, while key and value are nullable
     * strings.
     */
    fun getInvoiceOverview(key: String?, value: String?, limit: Int)
    fun uploadSignature(file: okhttp3.MultipartBody.Part)
    fun loadAccounts()
    fun addBank(bankName: String, bankAccountNumber: String, bankAccountName: String, remarks: String)
    /**
     * Takes bankAccountName before bankAccountNumber, the reverse of addBank and updateBank; both
     * are Strings, so swapping them compiles and sends the wrong values.
     */
    fun requestSettlement(bankName: String, bankAccountName: String, bankAccountNumber: String, description: String)
    fun getFormatProduct()
    fun getSettlementOverview(value1: String?, value2: String?)
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadResult(): LiveData<Resource<StatusResponse>>
    /**
     * Takes the same fields as updateInvoiceSetting, plus invoiceTemplateID before extra; only
     * taxes and extra may be null.
     */
    fun createInvoiceSetting(prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, invoiceTemplateID: String, extra: String?)
    fun loadClients()
    fun fetchInvoices()
    fun deleteClient(clientID: String)
    fun getPrintStatus(): LiveData<Resource<StatusResponse>>
    fun getSettlementBank()
    fun updateInvoiceSetting(prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, extra: String?)
}
