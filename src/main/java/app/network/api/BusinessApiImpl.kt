/*
 * Implements BusinessApi by turning each command into exactly one ApiService request, or a
 * delegation to another command, and routing the reply into one of the private ResultLiveData
 * streams that the getters expose. The private into extension does the routing: it enqueues the
 * call, writes a Resource into the target stream, and can run a follow-up that receives the reply
 * body. The streams are the only state the commands share. A stream holds only its latest value,
 * so a second request overwrites the first, and several commands write the same stream (banks,
 * invoiceClients, imageUpload). Bank-account changes chain a refetch of the bank list.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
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
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * BusinessApi over ApiService. Each command sends one call and publishes its reply into the
 * stream that InvoiceViewModel hands to the screen waiting for it (the names of the two layers
 * don't match, the streams do). A bank account or product change reloads the list it belongs to.
 */
class BusinessApiImpl(private val api: ApiService, private val prefs: app.prefs.Preferences) : BusinessApi {
    /**
     * Each stream is created once per instance and lives as long as it does; the getter returns
     * the same object, so observers see every later write. storageLeft is filled by
     * updateInvoiceNote.
     */
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    /**
     * Filled by registerInvoiceListener with the uploaded media's reply.
     */
    private val uploadImage = ResultLiveData<Resource<UploadImage>>()
    /**
     * Filled by deleteInvoiceTemplate, which loads the invoice template.
     */
    private val invoiceTemplates = ResultLiveData<Resource<InvoiceTemplateResponse>>()
    /**
     * Its only writer is createSettlementWithdraw, through an unchecked cast; because of type
     * erasure no check happens at runtime, so the object actually stored is the settings-save
     * status.
     */
    private val imageUpload = ResultLiveData<Resource<UploadImage>>()
    /**
     * Filled by sendInvoiceReminder with the product list.
     */
    private val invoiceProducts = ResultLiveData<Resource<List<InvoiceProductResponse>>>()
    /**
     * Both reloadEmployees and deleteUpload send getInvoiceClients into this stream, so either
     * refreshes the one client list.
     */
    private val invoiceClients = ResultLiveData<Resource<List<InvoiceClientResponse>>>()
    /**
     * Filled by setInvoiceSettings with the employee list for a user name.
     */
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    /**
     * Filled by clearInvoiceCache, which reads the token from prefs instead of taking it as an
     * argument.
     */
    private val invoiceDashboard = ResultLiveData<Resource<InvoiceDashboardResponse>>()
    /**
     * Written by createEmployee when a product is created; exposed by checkSettlementStatus.
     */
    private val productCreated = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written by updateEmployee, which deletes a product; exposed by checkProductStatus.
     */
    private val productDeleted = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written by createInvoiceFromTemplate, which records an invoice payment; exposed by
     * checkUploadStatus.
     */
    private val uploadStatus = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written by createInvoiceTemplate, which creates a client; exposed by checkInvoiceStatus.
     */
    private val clientCreated = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written by createInvoiceClient, which updates a client; exposed by checkEmployeeStatus.
     */
    private val clientUpdated = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written by deleteInvoiceProduct, which deletes a client; exposed by checkWithdrawStatus.
     */
    private val clientDeleted = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Filled by fetchInvoices with the invoice list.
     */
    private val invoices = ResultLiveData<Resource<List<InvoiceResponse>>>()
    /**
     * Holds the reply to saving a new invoice (createInvoiceFull); exposed by getSettlement.
     */
    private val invoiceCreated = ResultLiveData<Resource<StatusResponseInvoice>>()
    /**
     * Holds the reply to saving an existing invoice (updateInvoiceFull); exposed by
     * getLastInvoiceId.
     */
    private val invoiceUpdated = ResultLiveData<Resource<StatusResponseInvoice>>()
    private val settlementStatus = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Holds the invoice PDF downloaded by resendInvoice as a raw ResponseBody. OkHttp bodies can
     * be read only once, so only one reader can consume the bytes.
     */
    private val settlementDetails = ResultLiveData<Resource<ResponseBody>>()
    private val invoicePdf = ResultLiveData<Resource<ResponseBody>>()
    private val bankAccountList = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Its only writer is registerSettlementListener, which stores an UploadImage here through an
     * unchecked cast; getInvoiceNumber hands that object out under the status type.
     */
    private val invoiceNumber = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Filled by deleteInvoiceDraft; exposed by getSettlementSummaryData.
     */
    private val lastInvoiceId = ResultLiveData<Resource<InvoiceLastIdResponse>>()
    /**
     * Holds the product template that archiveInvoice downloads as a raw body; exposed by
     * getSettlementBanks.
     */
    private val productFormat = ResultLiveData<Resource<ResponseBody>>()
    /**
     * Written by updateSettlementInfo, which cancels a payment link; exposed by checkClientStatus.
     */
    private val clientStatus = ResultLiveData<Resource<StatusResponse>>()
    private val saldo = ResultLiveData<Resource<SaldoResponse>>()
    private val settlementTotal = ResultLiveData<Resource<SettlementResponse>>()
    /**
     * Filled by removeBankAccount with the settlement reply; exposed by getSettlementSummary.
     */
    private val settlementSummary = ResultLiveData<Resource<SettlementResponse>>()
    private val settlementPayouts = ResultLiveData<Resource<SettlementResponse>>()
    /**
     * Filled by updateInvoiceStatus with a filtered, limited settlement list; exposed by
     * getBankAccounts.
     */
    private val settlementList = ResultLiveData<Resource<SettlementResponse>>()
    private val invoiceStatusAll = ResultLiveData<Resource<SettlementResponse>>()
    /**
     * Filled by updateInvoiceProduct with the withdrawal list.
     */
    private val withdrawResult = ResultLiveData<Resource<SettlementWithdrawResponse>>()
    /**
     * Holds the reply to a withdrawal request sent by updateSettlementAccount.
     */
    private val withdrawHistory = ResultLiveData<Resource<SettlementWithdrawResponse>>()
    /**
     * Written by deleteBankAccount and sendInvoice, and again after each bank add, edit or delete
     * through the follow-up reload.
     */
    private val banks = ResultLiveData<Resource<SettlementBankResponse>>()
    /**
     * Reply to editing a bank account (createBankAccount).
     */
    private val bankUpdated = ResultLiveData<Resource<SettlementBankResponse>>()
    /**
     * Reply to adding a bank account (updateInvoiceClient); exposed by getSettlementDetails.
     */
    private val bankAdded = ResultLiveData<Resource<SettlementBankResponse>>()
    /**
     * Reply to deleting a bank account (deleteEmployee); exposed by checkBankStatus.
     */
    private val bankDeleted = ResultLiveData<Resource<SettlementBankResponse>>()
    private val transactionId = ResultLiveData<Resource<String>>()
    /**
     * Written by updateProductItem; exposed by getCompanyStatus.
     */
    private val productUpdated = ResultLiveData<Resource<StatusResponse>>()

    /** Sends the call; its body (or the failure's text) goes to [into], then [then] runs. */
    private fun <T> Call<T>.into(into: ResultLiveData<Resource<T>>, then: (T?) -> Unit = {}) =
        enqueue(object : Callback<T> {
            // then runs after every HTTP reply, success or error, and receives the body, which
            // Retrofit leaves null on an error reply; it runs only after the stream has been
            // written.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // An error reply with an empty reason phrase, as is usual over HTTP/2, becomes for
                // example "HTTP 503", so an HTTP error always carries a non-empty message.
                if (response.isSuccessful) into.setValue(Resource(response.body()))
                else into.setValue(Resource(null, response.message().ifEmpty { "HTTP ${response.code()}" }))
                then(response.body())
            }

            // A network or conversion failure writes the stream but skips then, so no follow-up
            // reload happens.
            override fun onFailure(call: Call<T>, t: Throwable) {
                // localizedMessage may be null, so a failure can give a Resource with neither data
                // nor message.
                into.setValue(Resource(null, t.localizedMessage))
            }
        })

    /**
     * Each getter returns its backing stream typed as read-only LiveData. Getter and field names
     * often differ, so use the field lists above to see which command feeds a getter.
     */
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageLeft
    override fun getUploadImage(): LiveData<Resource<UploadImage>> = uploadImage
    override fun getInvoiceTemplates(): LiveData<Resource<InvoiceTemplateResponse>> = invoiceTemplates
    override fun getImageUpload(): LiveData<Resource<UploadImage>> = imageUpload
    override fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse>>> = invoiceProducts
    override fun getInvoiceClients(): LiveData<Resource<List<InvoiceClientResponse>>> = invoiceClients
    override fun getEmployees(): LiveData<Resource<List<Employee>>> = employees
    override fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>> = invoiceDashboard
    /**
     * Returns productCreated, so it reports product creation.
     */
    override fun checkSettlementStatus(): LiveData<Resource<StatusResponse>> = productCreated
    override fun checkProductStatus(): LiveData<Resource<StatusResponse>> = productDeleted
    override fun checkUploadStatus(): LiveData<Resource<StatusResponse>> = uploadStatus
    override fun checkInvoiceStatus(): LiveData<Resource<StatusResponse>> = clientCreated
    override fun checkEmployeeStatus(): LiveData<Resource<StatusResponse>> = clientUpdated
    override fun checkWithdrawStatus(): LiveData<Resource<StatusResponse>> = clientDeleted
    override fun getInvoices(): LiveData<Resource<List<InvoiceResponse>>> = invoices
    /**
     * Returns invoiceCreated, the reply to createInvoiceFull.
     */
    override fun getSettlement(): LiveData<Resource<StatusResponseInvoice>> = invoiceCreated
    override fun getLastInvoiceId(): LiveData<Resource<StatusResponseInvoice>> = invoiceUpdated
    override fun getSettlementStatus(): LiveData<Resource<StatusResponse>> = settlementStatus
    override fun getSettlementDetailsList(): LiveData<Resource<ResponseBody>> = settlementDetails
    override fun getSettlementBankList(): LiveData<Resource<ResponseBody>> = invoicePdf
    override fun getBankAccountList(): LiveData<Resource<StatusResponse>> = bankAccountList
    override fun getInvoiceNumber(): LiveData<Resource<StatusResponse>> = invoiceNumber
    /**
     * Returns lastInvoiceId, which deleteInvoiceDraft fills.
     */
    override fun getSettlementSummaryData(): LiveData<Resource<InvoiceLastIdResponse>> = lastInvoiceId
    override fun getSettlementBanks(): LiveData<Resource<ResponseBody>> = productFormat
    override fun checkClientStatus(): LiveData<Resource<StatusResponse>> = clientStatus
    override fun getSettlementWithdrawals(): LiveData<Resource<SaldoResponse>> = saldo
    override fun getSettlementTotal(): LiveData<Resource<SettlementResponse>> = settlementTotal
    override fun getSettlementSummary(): LiveData<Resource<SettlementResponse>> = settlementSummary
    override fun getSettlementPayouts(): LiveData<Resource<SettlementResponse>> = settlementPayouts
    override fun getBankAccounts(): LiveData<Resource<SettlementResponse>> = settlementList
    override fun getInvoiceStatusAll(): LiveData<Resource<SettlementResponse>> = invoiceStatusAll
    override fun getWithdrawResult(): LiveData<Resource<SettlementWithdrawResponse>> = withdrawResult
    override fun getWithdrawHistory(): LiveData<Resource<SettlementWithdrawResponse>> = withdrawHistory
    override fun getBankListData(): LiveData<Resource<SettlementBankResponse>> = banks
    override fun getBankUpdates(): LiveData<Resource<SettlementBankResponse>> = bankUpdated
    override fun getSettlementDetails(): LiveData<Resource<SettlementBankResponse>> = bankAdded
    override fun checkBankStatus(): LiveData<Resource<SettlementBankResponse>> = bankDeleted
    override fun getTransactionIdResult(): LiveData<Resource<String>> = transactionId
    override fun getCompanyStatus(): LiveData<Resource<StatusResponse>> = productUpdated

    // ---- invoice dashboard, invoices ----
    override fun fetchInvoices(token: String) = api.getInvoices(token).into(invoices)

    /** The payments recorded against an invoice (amounts, notes, dates: one entry a payment). */
    override fun createInvoiceFromTemplate(token: String, name: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?) =
        api.addInvoicePayment(token, name.orEmpty(), items1.orEmpty(), items2.orEmpty(), items3.orEmpty()).into(uploadStatus)

    // ---- products ----
    override fun sendInvoiceReminder(token: String) = api.getInvoiceProducts(token).into(invoiceProducts)
    /**
     * Fetches the product template as an unparsed body into productFormat.
     */
    override fun archiveInvoice(token: String) = api.getProductTemplate(token).into(productFormat)
    /**
     * Creates a product from ten strings, passed on unchanged and in the same order. The status
     * goes to productCreated, and invoiceProducts is not refetched here.
     */
    override fun createEmployee(token: String, productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String) =
        api.createInvoiceProduct(token, productCode, productName, unit, price, desc, tax, ref1, ref2, ref3).into(productCreated)
    /**
     * productId chooses the product. The other fields match createEmployee in the same order, and
     * the status goes to productUpdated.
     */
    override fun updateProductItem(token: String, productId: String, productCode: String, productName: String, unit: String, price: String, desc: String, tax: String, ref1: String, ref2: String, ref3: String) =
        api.updateInvoiceProduct(token, productId, productCode, productName, unit, price, desc, tax, ref1, ref2, ref3).into(productUpdated)
    /**
     * Deletes the product productId and puts the status in productDeleted.
     */
    override fun updateEmployee(token: String, productId: String) = api.deleteInvoiceProduct(token, productId).into(productDeleted)

    // ---- clients ----
    override fun reloadEmployees(token: String) = api.getInvoiceClients(token).into(invoiceClients)
    /**
     * Loads the employees for userName into employees.
     */
    override fun setInvoiceSettings(token: String, userName: String) = api.getEmployeeList(token, userName).into(employees)
    /**
     * Creates a client. Latitude and longitude are sent as strings, so this code leaves their
     * format to the caller, and the status goes to clientCreated.
     */
    override fun createInvoiceTemplate(token: String, employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String) =
        api.createInvoiceClient(token, employeeNo, date, clientName, clientAddress, clientPhone, clientPersonName, clientPersonEmail, clientPersonPhone, clientLatitude, clientLongitude).into(clientCreated)
    /**
     * Updates client clientID with the same fields as createInvoiceTemplate; the status goes to
     * clientUpdated.
     */
    override fun createInvoiceClient(token: String, clientID: String, employeeNo: String, date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String, clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String) =
        api.updateInvoiceClient(token, clientID, employeeNo, date, clientName, clientAddress, clientPhone, clientPersonName, clientPersonEmail, clientPersonPhone, clientLatitude, clientLongitude).into(clientUpdated)
    /**
     * Deletes client clientID and puts the status in clientDeleted; the client list is not
     * refetched.
     */
    override fun deleteInvoiceProduct(token: String, clientID: String) = api.deleteInvoiceClient(token, clientID).into(clientDeleted)

    // ---- settlement bank accounts ----
    override fun deleteBankAccount(token: String) = api.getSettlementBank(token).into(banks)
    /**
     * Adds an account, writes the reply to bankAdded, then calls deleteBankAccount, which
     * refetches the bank list into banks. Because then runs on any HTTP reply, a rejected add also
     * triggers the refetch, but a network failure does not.
     */
    override fun updateInvoiceClient(token: String, bankName: String, bankAccountNumber: String, bankAccountName: String, remarks: String) =
        api.addSettlementBank(token, bankName, bankAccountNumber, bankAccountName, remarks).into(bankAdded) { deleteBankAccount(token) }
    /**
     * companyBankID is fifth here but second in the request. The reply goes to bankUpdated, and
     * then banks is refetched as for an add.
     */
    override fun createBankAccount(token: String, bankName: String, bankAccountNumber: String, bankAccountName: String, companyBankID: String, remarks: String) =
        api.editSettlementBank(token, companyBankID, bankName, bankAccountNumber, bankAccountName, remarks).into(bankUpdated) { deleteBankAccount(token) }
    /**
     * Deletes companyBankID and refetches banks afterwards, so observers of banks get both direct
     * loads and these follow-up loads.
     */
    override fun deleteEmployee(token: String, companyBankID: String) =
        api.deleteSettlementBank(token, companyBankID).into(bankDeleted) { deleteBankAccount(token) }


    // ---- dashboard, invoices (the form's calls), PDF ----
    override fun clearInvoiceCache() = api.getInvoiceDashboard(prefs.token.orEmpty()).into(invoiceDashboard)
    /**
     * Fetches the last invoice id into lastInvoiceId.
     */
    override fun deleteInvoiceDraft(token: String) = api.getLastInvoiceId(token).into(lastInvoiceId)
    /**
     * Loads the invoice template into invoiceTemplates.
     */
    override fun deleteInvoiceTemplate(token: String) = api.getInvoiceTemplate(token).into(invoiceTemplates)
    /**
     * Sends the same request into the same stream as reloadEmployees.
     */
    override fun deleteUpload(token: String) = api.getInvoiceClients(token).into(invoiceClients)
    /**
     * Downloads the PDF for invoiceTransactionID into settlementDetails, exposed as
     * getSettlementDetailsList.
     */
    override fun resendInvoice(token: String, invoiceTransactionID: String) = api.getInvoicePdf(token, invoiceTransactionID).into(settlementDetails)
    /**
     * Cancels the payment link of invoiceTransactionID and puts the status in clientStatus.
     */
    override fun updateSettlementInfo(token: String, invoiceTransactionID: String) = api.cancelPaymentLink(token, invoiceTransactionID).into(clientStatus)
    /**
     * Passes "" as the second saveInvoice argument, where updateInvoiceFull passes
     * invoiceTransactionID. Otherwise both forward the same fields in the same order, with nulls
     * left as null, unlike the orEmpty calls elsewhere. The reply goes to invoiceCreated.
     */
    override fun createInvoiceFull(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, text28: String?) =
        api.saveInvoice(token, "", text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10, items11, items12, items13, items14,
            text19, items15, items16, items17, text20, text21, text22, text23, text24, text25, text26, text27, text28).into(invoiceCreated)
    /**
     * invoiceTransactionID comes second to last in this signature but second in saveInvoice, while
     * text28 stays last in both. The reply goes to invoiceUpdated.
     */
    override fun updateInvoiceFull(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, items14: List<String>?, text19: String?, items15: List<String>?, items16: List<String>?, items17: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?, text26: String?, text27: String?, invoiceTransactionID: String, text28: String?) =
        api.saveInvoice(token, invoiceTransactionID, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10, items11, items12, items13, items14,
            text19, items15, items16, items17, text20, text21, text22, text23, text24, text25, text26, text27, text28).into(invoiceUpdated)

    // ---- storage, uploads, invoice settings ----
    override fun updateInvoiceNote(token: String, value: String?) = api.getStorageLeft(token).into(storageLeft)
    /**
     * Uploads the part and puts the reply in uploadImage, read through getUploadImage.
     */
    override fun registerInvoiceListener(file: MultipartBody.Part) = api.uploadMedia(file).into(uploadImage)
    /** The signature's upload: its stream is typed as a status in BusinessApi, the screens read the upload (media id). */
    @Suppress("UNCHECKED_CAST")
    override fun registerSettlementListener(file: MultipartBody.Part) =
        api.uploadMedia(file).into(invoiceNumber as ResultLiveData<Resource<UploadImage>>)
    /** The settings' save: its stream is typed as an upload in BusinessApi, the settings screen reads a status. */
    @Suppress("UNCHECKED_CAST")
    override fun createSettlementWithdraw(token: String, prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, invoiceTemplateID: String, extra: String?) =
        api.setInvoiceTemplate(token, prefix, header, footer, taxName, taxes.orEmpty(), taxTypeId, discountTypeID, discountValueID, mediaId, signatureId, extra.orEmpty())
            .into(imageUpload as ResultLiveData<Resource<StatusResponse>>)
    /**
     * Delegates to createSettlementWithdraw with "" in the invoiceTemplateID position and extra
     * moved to the end. Both paths send the same setInvoiceTemplate request, with null taxes and
     * extra sent as empty, and both write to imageUpload.
     */
    override fun updateInvoice(token: String, prefix: String, header: String, footer: String, taxName: String, taxes: List<String>?, taxTypeId: String, discountTypeID: String, discountValueID: String, mediaId: String, signatureId: String, extra: String?) =
        createSettlementWithdraw(token, prefix, header, footer, taxName, taxes, taxTypeId, discountTypeID, discountValueID, mediaId, signatureId, "", extra)

    // ---- settlements ----
    override fun removeBankAccount(token: String) = api.getSettlement(token).into(settlementSummary)
    /**
     * Null key or value is sent as an empty string, and limit is sent as text, so 20 becomes "20".
     * The page goes to settlementList.
     */
    override fun updateInvoiceStatus(token: String, key: String?, value: String?, limit: Int) =
        api.getSettlementList(token, key.orEmpty(), value.orEmpty(), limit.toString()).into(settlementList)
    /**
     * Sends the same request into the same stream as deleteBankAccount, so it also refreshes
     * banks.
     */
    override fun sendInvoice(token: String) = api.getSettlementBank(token).into(banks)
    /**
     * Requests a withdrawal to the given account and puts the reply in withdrawHistory. The order
     * here is name, account name, account number, which differs from the add and edit commands.
     */
    override fun updateSettlementAccount(token: String, bankName: String, bankAccountName: String, bankAccountNumber: String, description: String) =
        api.requestSettlementWithdraw(token, bankName, bankAccountName, bankAccountNumber, description).into(withdrawHistory)
    /**
     * Loads withdrawals filtered by value1 and value2, with nulls sent as empty strings, into
     * withdrawResult.
     */
    override fun updateInvoiceProduct(token: String, value1: String?, value2: String?) =
        api.getSettlementWithdrawals(token, value1.orEmpty(), value2.orEmpty()).into(withdrawResult)

    // ---- not carried by the stand-in (no screen of the build sends them) ----
    override fun updateTemplateName(token: String, name: String?) = unsupported()
    override fun updateInvoiceDetail(token: String, text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?, text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?, text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?, items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?, items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?, items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?, items13: List<String>?, text19: String?, items14: List<String>?, items15: List<String>?, items16: List<String>?, text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?) = unsupported()

    private fun unsupported(): Unit = throw UnsupportedOperationException("not wired to the server yet")
}
