/*
 * Declares the invoice, product, client, employee, bank and settlement operations as two groups:
 * getters returning LiveData that holds a Resource-wrapped payload, and commands returning Unit
 * that mostly take a token followed by form fields. Nothing here ties a command to the getter it
 * reports on, so a caller must learn the pairing from the implementation. Payload types repeat
 * across getters: StatusResponse backs eleven of them and SettlementResponse five, so the type of
 * an emission alone does not identify the operation that produced it.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.InvoiceDashboardResponse
import co.evnero.bosscompany.data.response.InvoiceLastIdResponse
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.data.response.SaldoResponse
import co.evnero.bosscompany.data.response.SettlementBankResponse
import co.evnero.bosscompany.data.response.SettlementResponse
import co.evnero.bosscompany.data.response.SettlementWithdrawResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseInvoice
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * The invoice and settlement data source that InvoiceViewModel forwards to. Getters return plain
 * LiveData; commands return nothing, so results surface only through a getter.
 */
interface BusinessApi {
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    /**
     * Shares the Resource<UploadImage> payload with getImageUpload below, yet the two are separate
     * getters, and the interface does not say which upload command feeds which.
     */
    fun getUploadImage(): LiveData<Resource<UploadImage>>
    fun getInvoiceTemplates(): LiveData<Resource<InvoiceTemplateResponse>>
    fun getImageUpload(): LiveData<Resource<UploadImage>>
    fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse>>>
    fun getInvoiceClients(): LiveData<Resource<List<InvoiceClientResponse>>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>>
    fun checkSettlementStatus(): LiveData<Resource<StatusResponse>>
    fun checkProductStatus(): LiveData<Resource<StatusResponse>>
    fun checkUploadStatus(): LiveData<Resource<StatusResponse>>
    fun checkInvoiceStatus(): LiveData<Resource<StatusResponse>>
    fun checkEmployeeStatus(): LiveData<Resource<StatusResponse>>
    fun checkWithdrawStatus(): LiveData<Resource<StatusResponse>>
    fun getInvoices(): LiveData<Resource<List<InvoiceResponse>>>
    fun getSettlement(): LiveData<Resource<StatusResponseInvoice>>
    fun getLastInvoiceId(): LiveData<Resource<StatusResponseInvoice>>
    fun getSettlementStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Hands back the raw OkHttp ResponseBody instead of a parsed model, as do
     * getSettlementBankList and getSettlementBanks. An observer must read and decode the body
     * itself, and because an OkHttp body can be read only once, only one consumer may read it.
     */
    fun getSettlementDetailsList(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getSettlementBankList(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getBankAccountList(): LiveData<Resource<StatusResponse>>
    fun getInvoiceNumber(): LiveData<Resource<StatusResponse>>
    fun getSettlementSummaryData(): LiveData<Resource<InvoiceLastIdResponse>>
    fun getSettlementBanks(): LiveData<Resource<okhttp3.ResponseBody>>
    fun checkClientStatus(): LiveData<Resource<StatusResponse>>
    fun getSettlementWithdrawals(): LiveData<Resource<SaldoResponse>>
    fun getSettlementTotal(): LiveData<Resource<SettlementResponse>>
    fun getSettlementSummary(): LiveData<Resource<SettlementResponse>>
    fun getSettlementPayouts(): LiveData<Resource<SettlementResponse>>
    fun getBankAccounts(): LiveData<Resource<SettlementResponse>>
    fun getInvoiceStatusAll(): LiveData<Resource<SettlementResponse>>
    fun getWithdrawResult(): LiveData<Resource<SettlementWithdrawResponse>>
    fun getWithdrawHistory(): LiveData<Resource<SettlementWithdrawResponse>>
    fun getBankListData(): LiveData<Resource<SettlementBankResponse>>
    fun getBankUpdates(): LiveData<Resource<SettlementBankResponse>>
    fun getSettlementDetails(): LiveData<Resource<SettlementBankResponse>>
    fun checkBankStatus(): LiveData<Resource<SettlementBankResponse>>
    /**
     * The payload is a bare String rather than a response model, so the caller handles any
     * structure inside it.
     */
    fun getTransactionIdResult(): LiveData<Resource<String>>
    fun getCompanyStatus(): LiveData<Resource<StatusResponse>>

    /**
     * The only command with no parameters at all, not even a token.
     */
    fun clearInvoiceCache()
    /**
     * All six parameters are non-null Strings, so the caller cannot pass null for any field,
     * including remarks.
     */
    fun createBankAccount(token: String, bankName: String, bankAccountNumber: String, bankAccountName: String, companyBankID: String, remarks: String)
    fun createEmployee(token: String, productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String)
    /**
     * Takes the same 46 parameters as createInvoiceFull plus invoiceTransactionID, which sits
     * between text27 and text28 rather than at the end. With 47 parameters, 45 of them String? or
     * List<String>?, a positional call copied from the create call and extended at the end could
     * put values in the wrong slots, so named arguments keep the order right.
     */
    fun updateInvoiceFull(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, invoiceTransactionID: String, text28: String?)
    /**
     * Every field except token is nullable, so a caller may leave any text or item list unset. The
     * order is fixed and interleaved: text1–text18, items1–items14, text19, items15–items17, then
     * text20–text28, 46 parameters in all.
     */
    fun createInvoiceFull(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, text28: String?)
    fun deleteInvoiceDraft(token: String)
    /**
     * Takes a single multipart part and no token, like registerSettlementListener further down;
     * the caller builds the whole part.
     */
    fun registerInvoiceListener(file: okhttp3.MultipartBody.Part)
    fun deleteInvoiceTemplate(token: String)
    fun deleteUpload(token: String)
    fun deleteEmployee(token: String, companyBankID: String)
    fun createInvoiceClient(token: String, clientID: String, employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String)
    fun resendInvoice(token: String, invoiceTransactionID: String)
    fun updateProductItem(token: String, productId: String, productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String)
    fun updateEmployee(token: String, productId: String)
    fun updateTemplateName(token: String, name: String?)
    fun setInvoiceSettings(token: String, userName: String)
    fun deleteBankAccount(token: String)
    /**
     * Uses a shorter layout than the create/update pair: text19 follows items13, the lists end at
     * items16 and the texts at text25. That makes 42 parameters with no transaction id, so
     * argument lists cannot be reused between this method and that pair.
     */
    fun updateInvoiceDetail(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, text19: String?, items14: List<String>?, items15: List<String>?, items16: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?)
    fun sendInvoiceReminder(token: String)
    fun createInvoiceTemplate(token: String, employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String)
    fun updateInvoiceNote(token: String, value: String?)
    fun createInvoiceFromTemplate(token: String, name: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?)
    fun updateSettlementInfo(token: String, invoiceTransactionID: String)
    /**
     * limit is the only Int parameter among these commands, and the interface sets no range for
     * it; key and value may both be null.
     */
    fun updateInvoiceStatus(token: String, key: String?, value: String?, limit: Int)
    fun registerSettlementListener(file: okhttp3.MultipartBody.Part)
    fun removeBankAccount(token: String)
    fun updateInvoiceClient(token: String, bankName: String, bankAccountNumber: String, bankAccountName: String, remarks: String)
    fun updateSettlementAccount(token: String, bankName: String, bankAccountName: String, bankAccountNumber: String, description: String)
    fun archiveInvoice(token: String)
    fun updateInvoiceProduct(token: String, value1: String?, value2: String?)
    /**
     * Takes the same parameters as updateInvoice below, plus invoiceTemplateID before extra. taxes
     * is the only list and, like extra, may be null, while every other field is a non-null String.
     */
    fun createSettlementWithdraw(token: String, prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, invoiceTemplateID: String, extra: String?)
    fun reloadEmployees(token: String)
    fun fetchInvoices(token: String)
    fun deleteInvoiceProduct(token: String, clientID: String)
    fun sendInvoice(token: String)
    /**
     * Matches createSettlementWithdraw except that it has no invoiceTemplateID, so extra follows
     * signatureId directly.
     */
    fun updateInvoice(token: String, prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, extra: String?)
}
