/*
 * Mirrors the data streams of a BusinessApi and a HomeDataState into private ResultLiveData
 * fields, exposes them through the InvoiceSettlementApi getters, and turns each command method
 * into one BusinessApi call. The constructor's init block subscribes to every source stream with
 * observeForever and copies each value into a matching field, so values flow from source stream to
 * observer to mirror to getter. Command methods return nothing and read the session token from
 * Preferences on every call. No call order is needed after construction, because all subscriptions
 * exist once the constructor returns. The shared state is the set of mirrors; only their own
 * observers write them, and callers just read them.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ResultLiveData
import app.network.api.BusinessApi
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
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
 * The constructor takes three dependencies. localStorage provides the token, userRole and
 * company.userName values read by the methods below. homeModel provides only the home-data stream.
 * Every other stream and every command goes through invoiceDataSource.
 */
class InvoiceViewModel(
    private val invoiceDataSource: BusinessApi,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : InvoiceSettlementApi {

    /**
     * homeData is the only mirror that holds a bare value rather than a Resource wrapper, because
     * its source stream emits HomeData directly.
     */
    private val homeData = ResultLiveData<HomeData>()
    /**
     * Each field from here down is private and is written only by its own observer in init.
     * Getters return it typed as LiveData, so the public interface offers callers only the read
     * side.
     */
    private val invoiceTemplates = ResultLiveData<Resource<InvoiceTemplateResponse>>()
    private val companyStatus = ResultLiveData<Resource<StatusResponse>>()
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    private val uploadedImage = ResultLiveData<Resource<UploadImage>>()
    private val uploadedImageFile = ResultLiveData<Resource<UploadImage>>()
    private val invoiceProducts = ResultLiveData<Resource<List<InvoiceProductResponse>>>()
    private val invoiceClients = ResultLiveData<Resource<List<InvoiceClientResponse>>>()
    private val statusPrimary = ResultLiveData<Resource<StatusResponse>>()
    private val productUpdateStatus = ResultLiveData<Resource<StatusResponse>>()
    private val deleteStatus = ResultLiveData<Resource<StatusResponse>>()
    private val invoiceDeleteStatus = ResultLiveData<Resource<StatusResponse>>()
    private val invoiceStatus = ResultLiveData<Resource<StatusResponse>>()
    private val invoiceUpdateStatus = ResultLiveData<Resource<StatusResponse>>()
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    private val invoiceDashboard = ResultLiveData<Resource<InvoiceDashboardResponse>>()
    private val invoices = ResultLiveData<Resource<List<InvoiceResponse>>>()
    private val invoiceStatusCreate = ResultLiveData<Resource<StatusResponseInvoice>>()
    private val invoiceStatusUpdate = ResultLiveData<Resource<StatusResponseInvoice>>()
    private val clientStatus = ResultLiveData<Resource<StatusResponse>>()
    /**
     * These mirrors carry raw okhttp3 response bodies straight from the source. Nothing here
     * parses or closes them, so that is left to whoever consumes them.
     */
    private val fileBody = ResultLiveData<Resource<okhttp3.ResponseBody>>()
    private val fileDownload = ResultLiveData<Resource<okhttp3.ResponseBody>>()
    private val settlementStatus = ResultLiveData<Resource<StatusResponse>>()
    private val invoiceStatusDelete = ResultLiveData<Resource<StatusResponse>>()
    private val invoiceLastId = ResultLiveData<Resource<InvoiceLastIdResponse>>()
    private val invoiceFile = ResultLiveData<Resource<okhttp3.ResponseBody>>()
    private val bankStatus = ResultLiveData<Resource<StatusResponse>>()
    private val balance = ResultLiveData<Resource<SaldoResponse>>()
    private val settlementHistory = ResultLiveData<Resource<SettlementResponse>>()
    private val settlementSummary = ResultLiveData<Resource<SettlementResponse>>()
    private val settlementWithdraw = ResultLiveData<Resource<SettlementResponse>>()
    private val settlementPayout = ResultLiveData<Resource<SettlementResponse>>()
    private val settlementRequest = ResultLiveData<Resource<SettlementResponse>>()
    private val withdrawResult = ResultLiveData<Resource<SettlementWithdrawResponse>>()
    private val withdrawStatus = ResultLiveData<Resource<SettlementWithdrawResponse>>()
    private val bankList = ResultLiveData<Resource<SettlementBankResponse>>()
    private val bankUpdate = ResultLiveData<Resource<SettlementBankResponse>>()
    private val bankCreate = ResultLiveData<Resource<SettlementBankResponse>>()
    private val bankDelete = ResultLiveData<Resource<SettlementBankResponse>>()
    /**
     * This field holds a Resource of String. It is fed by getTransactionIdResult and exposed by
     * getErrorMessage.
     */
    private val invoiceTransactionId = ResultLiveData<Resource<String>>()

    // The live data properties above are initialized before the observers are registered.
    init {
        // The company-status stream is the only one observed through the named InvoiceObserver
        // class instead of a lambda. Its values end up in companyStatus, which getLogoutStatus
        // exposes.
        invoiceDataSource.getCompanyStatus()
            .observeForever(InvoiceObserver<Resource<StatusResponse>>(invoiceDataSource, this))

        // getStorageLeft on the source feeds storageLeft. The getStorageLeft override of this
        // class returns that field.
        invoiceDataSource.getStorageLeft().observeForever {
            // Kotlin runs init blocks and property initializers in declaration order, so a value
            // delivered while this block is still running meets a field that is already assigned.
            // The catch prints any failure and keeps it from escaping the constructor. The same
            // guard wraps every block below.
            try {
                storageLeft.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getUploadImage feeds uploadedImage, which the getUploadImage override returns.
        invoiceDataSource.getUploadImage().observeForever {
            try {
                uploadedImage.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoiceTemplates feeds invoiceTemplates, which getInvoiceTemplate exposes.
        invoiceDataSource.getInvoiceTemplates().observeForever {
            try {
                invoiceTemplates.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getImageUpload feeds uploadedImageFile, which getBankStatus exposes.
        invoiceDataSource.getImageUpload().observeForever {
            try {
                uploadedImageFile.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoiceProducts feeds invoiceProducts, which the getInvoiceProducts override returns.
        invoiceDataSource.getInvoiceProducts().observeForever {
            try {
                invoiceProducts.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoiceClients feeds invoiceClients, which the getInvoiceClients override returns.
        invoiceDataSource.getInvoiceClients().observeForever {
            try {
                invoiceClients.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getEmployees feeds employees, which getEmployeeList exposes.
        invoiceDataSource.getEmployees().observeForever {
            try {
                employees.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoiceDashboard feeds invoiceDashboard, which the getInvoiceDashboard override
        // returns.
        invoiceDataSource.getInvoiceDashboard().observeForever {
            try {
                invoiceDashboard.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkSettlementStatus feeds statusPrimary, which getLoginStatus exposes.
        invoiceDataSource.checkSettlementStatus().observeForever {
            try {
                statusPrimary.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkProductStatus feeds productUpdateStatus, which getSendStatus exposes.
        invoiceDataSource.checkProductStatus().observeForever {
            try {
                productUpdateStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkUploadStatus feeds deleteStatus, which getVerifyStatus exposes.
        invoiceDataSource.checkUploadStatus().observeForever {
            try {
                deleteStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkInvoiceStatus feeds invoiceDeleteStatus, which getUpdateStatus exposes.
        invoiceDataSource.checkInvoiceStatus().observeForever {
            try {
                invoiceDeleteStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkEmployeeStatus feeds invoiceStatus, which getRemoveStatus exposes.
        invoiceDataSource.checkEmployeeStatus().observeForever {
            try {
                invoiceStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkWithdrawStatus feeds invoiceUpdateStatus, which getPrintStatus exposes.
        invoiceDataSource.checkWithdrawStatus().observeForever {
            try {
                invoiceUpdateStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoices feeds invoices, which getInvoiceList exposes.
        invoiceDataSource.getInvoices().observeForever {
            try {
                invoices.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlement feeds invoiceStatusCreate, a StatusResponseInvoice mirror that
        // getInvoiceStatuses exposes.
        invoiceDataSource.getSettlement().observeForever {
            try {
                invoiceStatusCreate.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getLastInvoiceId feeds invoiceStatusUpdate, which getInvoiceUploadStatus exposes. The
        // invoiceLastId field is filled from a different source further down.
        invoiceDataSource.getLastInvoiceId().observeForever {
            try {
                invoiceStatusUpdate.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementStatus feeds clientStatus, which getDeleteStatus exposes.
        invoiceDataSource.getSettlementStatus().observeForever {
            try {
                clientStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementDetailsList feeds the raw-body mirror fileBody, which getEmptyResult
        // exposes.
        invoiceDataSource.getSettlementDetailsList().observeForever {
            try {
                fileBody.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementBankList feeds the raw-body mirror fileDownload, which getUnitResult
        // exposes.
        invoiceDataSource.getSettlementBankList().observeForever {
            try {
                fileDownload.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getBankAccountList feeds settlementStatus, which getConfirmStatus exposes.
        invoiceDataSource.getBankAccountList().observeForever {
            try {
                settlementStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getInvoiceNumber feeds invoiceStatusDelete, which getUploadResult exposes.
        invoiceDataSource.getInvoiceNumber().observeForever {
            try {
                invoiceStatusDelete.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementSummaryData feeds invoiceLastId, which the getInvoiceLastId override
        // returns.
        invoiceDataSource.getSettlementSummaryData().observeForever {
            try {
                invoiceLastId.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementBanks feeds the raw-body mirror invoiceFile, which getPaymentState exposes.
        invoiceDataSource.getSettlementBanks().observeForever {
            try {
                invoiceFile.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkClientStatus feeds bankStatus, which getSaveStatus exposes.
        invoiceDataSource.checkClientStatus().observeForever {
            try {
                bankStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        invoiceDataSource.getSettlementWithdrawals().observeForever {
            try {
                balance.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        invoiceDataSource.getSettlementTotal().observeForever {
            try {
                settlementHistory.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementSummary feeds settlementSummary, which getSettlements exposes.
        invoiceDataSource.getSettlementSummary().observeForever {
            try {
                settlementSummary.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        invoiceDataSource.getSettlementPayouts().observeForever {
            try {
                settlementPayout.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The source's getBankAccounts stream feeds settlementWithdraw, which getSettlementList
        // exposes. The getBankAccounts override on this class returns bankDelete instead, so the
        // two same-named methods give different data.
        invoiceDataSource.getBankAccounts().observeForever {
            try {
                settlementWithdraw.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        invoiceDataSource.getInvoiceStatusAll().observeForever {
            try {
                settlementRequest.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getWithdrawResult feeds withdrawResult, which getWithdrawals exposes.
        invoiceDataSource.getWithdrawResult().observeForever {
            try {
                withdrawResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getWithdrawHistory feeds withdrawStatus, which getWithdrawalHistory exposes.
        invoiceDataSource.getWithdrawHistory().observeForever {
            try {
                withdrawStatus.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getBankListData feeds bankList, which getBankList exposes.
        invoiceDataSource.getBankListData().observeForever {
            try {
                bankList.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getBankUpdates feeds bankUpdate, which getBankAccountsList exposes.
        invoiceDataSource.getBankUpdates().observeForever {
            try {
                bankUpdate.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getSettlementDetails feeds bankCreate, which getBankCode exposes.
        invoiceDataSource.getSettlementDetails().observeForever {
            try {
                bankCreate.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // checkBankStatus feeds bankDelete, which the getBankAccounts override of this class
        // returns.
        invoiceDataSource.checkBankStatus().observeForever {
            try {
                bankDelete.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This is the only subscription to homeModel rather than invoiceDataSource. It copies
        // HomeData into homeData for getHomeDataLive, while getHomeData reads the source directly.
        homeModel.getHomeLiveData().observeForever {
            try {
                homeData.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // getTransactionIdResult feeds invoiceTransactionId, which getErrorMessage exposes.
        invoiceDataSource.getTransactionIdResult().observeForever {
            try {
                invoiceTransactionId.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * InvoiceObserver is a nested class, not an inner one, so it has no implicit outer instance.
     * It takes the view model as owner and reaches the private companyStatus field through that
     * reference, which Kotlin allows for nested classes.
     */
    class InvoiceObserver<T>(
        private val invoiceDataSource: BusinessApi,
        private val owner: InvoiceViewModel
    ) :
        Observer<Resource<StatusResponse>> {
        /**
         * Copies each company-status value into the owner's companyStatus, using the same
         * print-and-continue catch as the lambdas in init.
         */
        override fun onChanged(result: Resource<StatusResponse>) {
            try {
                owner.companyStatus.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls clearInvoiceCache without a token and starts no fetch. Callers who want new data must
     * trigger one of the load or fetch commands afterwards.
     */
    override fun refresh() {
        invoiceDataSource.clearInvoiceCache()
    }

    /**
     * Forwards to createBankAccount with the token first and the five strings in declared order,
     * with companyBankID in fifth place. All arguments are positional Strings, so the compiler
     * will not catch two of them being swapped.
     */
    override fun updateBank(
        bankName: String,
        bankAccountNumber: String,
        bankAccountName: String,
        companyBankID: String,
        remarks: String
    ) {
        invoiceDataSource.createBankAccount(
            getToken() ?: "",
            bankName,
            bankAccountNumber,
            bankAccountName,
            companyBankID,
            remarks
        )
    }

    /**
     * Returns the mirror fed by getTransactionIdResult. The Resource payload is a plain String.
     */
    override fun getErrorMessage(): LiveData<Resource<String>> {
        return invoiceTransactionId
    }

    override fun getSendStatus(): LiveData<Resource<StatusResponse>> {
        return productUpdateStatus
    }

    override fun getBankCode(): LiveData<Resource<SettlementBankResponse>> {
        return bankCreate
    }

    override fun getVerifyStatus(): LiveData<Resource<StatusResponse>> {
        return deleteStatus
    }

    /**
     * Returns bankDelete, not the source stream named getBankAccounts. That stream lands in
     * settlementWithdraw instead.
     */
    override fun getBankAccounts(): LiveData<Resource<SettlementBankResponse>> {
        return bankDelete
    }

    /**
     * Forwards to createEmployee with the token and nine strings in the same order. Values are
     * passed as text without parsing, so a price of "15000" or "abc" reaches the data source
     * unchanged.
     */
    override fun createInvoiceProduct(
        productCode: String,
        productName: String,
        unit: String,
        price: String,
        desc: String,
        tax: String,
        ref1: String,
        ref2: String,
        ref3: String
    ) {
        invoiceDataSource.createEmployee(
            getToken() ?: "",
            productCode,
            productName,
            unit,
            price,
            desc,
            tax,
            ref1,
            ref2,
            ref3
        )
    }

    override fun getConfirmStatus(): LiveData<Resource<StatusResponse>> {
        return settlementStatus
    }

    override fun getEmptyResult(): LiveData<Resource<okhttp3.ResponseBody>> {
        return fileBody
    }

    /**
     * Passes 46 values positionally to updateInvoiceFull, with the token prepended.
     * invoiceTransactionID is the only non-null parameter and sits between text27 and text28, so
     * inserting a field means matching that position in updateInvoiceFull. Null parameters are
     * forwarded as null.
     */
    override fun updateInvoice(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        items14: List<String>?,
        text19: String?,
        items15: List<String>?,
        items16: List<String>?,
        items17: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?,
        text26: String?,
        text27: String?,
        invoiceTransactionID: String,
        text28: String?
    ) {
        invoiceDataSource.updateInvoiceFull(
            getToken() ?: "",
            text1,
            text2,
            text3,
            text4,
            text5,
            text6,
            text7,
            text8,
            text9,
            text10,
            text11,
            text12,
            text13,
            text14,
            text15,
            text16,
            text17,
            text18,
            items1,
            items2,
            items3,
            items4,
            items5,
            items6,
            items7,
            items8,
            items9,
            items10,
            items11,
            items12,
            items13,
            items14,
            text19,
            items15,
            items16,
            items17,
            text20,
            text21,
            text22,
            text23,
            text24,
            text25,
            text26,
            text27,
            invoiceTransactionID,
            text28
        )
    }

    override fun getBankList(): LiveData<Resource<SettlementBankResponse>> {
        return bankList
    }

    override fun getUnitResult(): LiveData<Resource<okhttp3.ResponseBody>> {
        return fileDownload
    }

    override fun getHomeDataLive(): LiveData<HomeData> {
        return homeData
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeft
    }

    /**
     * Has the same shape as updateInvoice minus invoiceTransactionID: 45 values, with text27
     * followed directly by text28. It forwards to createInvoiceFull after the token.
     */
    override fun createInvoice(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        items14: List<String>?,
        text19: String?,
        items15: List<String>?,
        items16: List<String>?,
        items17: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?,
        text26: String?,
        text27: String?,
        text28: String?
    ) {
        invoiceDataSource.createInvoiceFull(
            getToken() ?: "",
            text1,
            text2,
            text3,
            text4,
            text5,
            text6,
            text7,
            text8,
            text9,
            text10,
            text11,
            text12,
            text13,
            text14,
            text15,
            text16,
            text17,
            text18,
            items1,
            items2,
            items3,
            items4,
            items5,
            items6,
            items7,
            items8,
            items9,
            items10,
            items11,
            items12,
            items13,
            items14,
            text19,
            items15,
            items16,
            items17,
            text20,
            text21,
            text22,
            text23,
            text24,
            text25,
            text26,
            text27,
            text28
        )
    }

    override fun getBankStatus(): LiveData<Resource<UploadImage>> {
        return uploadedImageFile
    }

    /**
     * Returns the stored userRole value, or an empty string when Preferences holds none.
     */
    override fun getCompanyId(): String {
        return localStorage.userRole ?: ""
    }

    override fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>> {
        return invoiceDashboard
    }

    override fun getInvoiceUploadStatus(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceStatusUpdate
    }

    override fun getSaveStatus(): LiveData<Resource<StatusResponse>> {
        return bankStatus
    }

    override fun getBankAccountsList(): LiveData<Resource<SettlementBankResponse>> {
        return bankUpdate
    }

    override fun getEmployeeList(): LiveData<Resource<List<Employee>>> {
        return employees
    }

    override fun getPaymentState(): LiveData<Resource<okhttp3.ResponseBody>> {
        return invoiceFile
    }

    /**
     * Calls deleteInvoiceDraft with only the token. The method returns nothing, so any outcome
     * must be read from the exposed streams.
     */
    override fun getPrefixNoLast() {
        invoiceDataSource.deleteInvoiceDraft(getToken() ?: "")
    }

    /**
     * Hands the multipart part to registerInvoiceListener. Unlike most commands here, it sends no
     * token.
     */
    override fun uploadMedia(file: okhttp3.MultipartBody.Part) {
        invoiceDataSource.registerInvoiceListener(file)
    }

    /**
     * Calls deleteInvoiceTemplate with only the token.
     */
    override fun getTemplate() {
        invoiceDataSource.deleteInvoiceTemplate(getToken() ?: "")
    }

    /**
     * Calls deleteUpload with only the token.
     */
    override fun getClientList() {
        invoiceDataSource.deleteUpload(getToken() ?: "")
    }

    override fun getRemoveStatus(): LiveData<Resource<StatusResponse>> {
        return invoiceStatus
    }

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return clientStatus
    }

    override fun getLogoutStatus(): LiveData<Resource<StatusResponse>> {
        return companyStatus
    }

    override fun getWithdrawals(): LiveData<Resource<SettlementWithdrawResponse>> {
        return withdrawResult
    }

    /**
     * Calls deleteEmployee with the token and companyBankID.
     */
    override fun deleteBank(companyBankID: String) {
        invoiceDataSource.deleteEmployee(getToken() ?: "", companyBankID)
    }

    /**
     * Forwards to createInvoiceClient with clientID first, then the same ten strings that
     * createClient takes. Keeping the two lists in the same order lets a form share its field
     * order between them.
     */
    override fun editClient(
        clientID: String,
        employeeNo: String,
        date: String,
        clientName: String,
        clientAddress: String,
        clientPhone: String,
        clientPersonName: String,
        clientPersonEmail: String,
        clientPersonPhone: String,
        clientLatitude: String,
        clientLongitude: String
    ) {
        invoiceDataSource.createInvoiceClient(
            getToken() ?: "",
            clientID,
            employeeNo,
            date,
            clientName,
            clientAddress,
            clientPhone,
            clientPersonName,
            clientPersonEmail,
            clientPersonPhone,
            clientLatitude,
            clientLongitude
        )
    }

    /**
     * Calls resendInvoice with the token and the transaction ID.
     */
    override fun downloadInvoicePdf(invoiceTransactionID: String) {
        invoiceDataSource.resendInvoice(getToken() ?: "", invoiceTransactionID)
    }

    override fun getLoginStatus(): LiveData<Resource<StatusResponse>> {
        return statusPrimary
    }

    override fun getWithdrawalHistory(): LiveData<Resource<SettlementWithdrawResponse>> {
        return withdrawStatus
    }

    /**
     * Forwards to updateProductItem with productId leading, then the same nine strings as
     * createInvoiceProduct in the same order.
     */
    override fun updateInvoiceProduct(
        productId: String,
        productCode: String,
        productName: String,
        unit: String,
        price: String,
        desc: String,
        tax: String,
        ref1: String,
        ref2: String,
        ref3: String
    ) {
        invoiceDataSource.updateProductItem(
            getToken() ?: "",
            productId,
            productCode,
            productName,
            unit,
            price,
            desc,
            tax,
            ref1,
            ref2,
            ref3
        )
    }

    /**
     * Calls updateEmployee with the token and productId.
     */
    override fun deleteProduct(productId: String) {
        invoiceDataSource.updateEmployee(getToken() ?: "", productId)
    }

    override fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse>>> {
        return invoiceProducts
    }

    /**
     * Calls updateTemplateName. A null name is forwarded as null, not replaced with an empty
     * string.
     */
    override fun setTemplateName(name: String?) {
        invoiceDataSource.updateTemplateName(getToken() ?: "", name)
    }

    override fun getInvoiceTemplate(): LiveData<Resource<InvoiceTemplateResponse>> {
        return invoiceTemplates
    }

    /**
     * The second argument is the company's userName. It becomes an empty string when either
     * company or userName is null, so a stored company with no userName still results in a call.
     */
    override fun loadEmployees() {
        invoiceDataSource.setInvoiceSettings(getToken() ?: "", localStorage.company?.userName ?: "")
    }

    override fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>> {
        return invoices
    }

    override fun getSettlementList(): LiveData<Resource<SettlementResponse>> {
        return settlementWithdraw
    }

    /**
     * Calls deleteBankAccount with only the token.
     */
    override fun loadBanks() {
        invoiceDataSource.deleteBankAccount(getToken() ?: "")
    }

    override fun getInvoiceLastId(): LiveData<Resource<InvoiceLastIdResponse>> {
        return invoiceLastId
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadedImage
    }

    /**
     * Forwards 41 values to updateInvoiceDetail after the token. Here items1 to items13 come
     * before text19 and items14 to items16 after it, ending at text25. In createInvoice, items14
     * sits before text19, so a same-named argument lands at a different position.
     */
    override fun updateInvoiceDetail(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        text19: String?,
        items14: List<String>?,
        items15: List<String>?,
        items16: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?
    ) {
        invoiceDataSource.updateInvoiceDetail(
            getToken() ?: "",
            text1,
            text2,
            text3,
            text4,
            text5,
            text6,
            text7,
            text8,
            text9,
            text10,
            text11,
            text12,
            text13,
            text14,
            text15,
            text16,
            text17,
            text18,
            items1,
            items2,
            items3,
            items4,
            items5,
            items6,
            items7,
            items8,
            items9,
            items10,
            items11,
            items12,
            items13,
            text19,
            items14,
            items15,
            items16,
            text20,
            text21,
            text22,
            text23,
            text24,
            text25
        )
    }

    /**
     * Calls sendInvoiceReminder with only the token.
     */
    override fun getProducts() {
        invoiceDataSource.sendInvoiceReminder(getToken() ?: "")
    }

    /**
     * Reads the source's current value synchronously instead of the homeData mirror. It returns
     * null until homeModel has a value, and it can return a value the mirror has not received yet.
     */
    override fun getHomeData(): HomeData? {
        return homeModel.getHomeLiveData().value
    }

    override fun getInvoiceStatuses(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceStatusCreate
    }

    /**
     * Forwards to createInvoiceTemplate with the token and ten strings in declared order, without
     * a clientID.
     */
    override fun createClient(
        employeeNo: String,
        date: String,
        clientName: String,
        clientAddress: String,
        clientPhone: String,
        clientPersonName: String,
        clientPersonEmail: String,
        clientPersonPhone: String,
        clientLatitude: String,
        clientLongitude: String
    ) {
        invoiceDataSource.createInvoiceTemplate(
            getToken() ?: "",
            employeeNo,
            date,
            clientName,
            clientAddress,
            clientPhone,
            clientPersonName,
            clientPersonEmail,
            clientPersonPhone,
            clientLatitude,
            clientLongitude
        )
    }

    /**
     * Calls updateInvoiceNote with the token and the nullable value as is.
     */
    override fun selectInvoice(value: String?) {
        invoiceDataSource.updateInvoiceNote(getToken() ?: "", value)
    }

    override fun getSettlements(): LiveData<Resource<SettlementResponse>> {
        return settlementSummary
    }

    /**
     * Calls createInvoiceFromTemplate with the token, the name and three nullable lists, all
     * unchanged.
     */
    override fun addInvoicePaymentList(
        name: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?
    ) {
        invoiceDataSource.createInvoiceFromTemplate(getToken() ?: "", name, items1, items2, items3)
    }

    override fun getInvoiceClients(): LiveData<Resource<List<InvoiceClientResponse>>> {
        return invoiceClients
    }

    /**
     * Calls updateSettlementInfo with the token and the transaction ID.
     */
    override fun cancelPaymentLink(invoiceTransactionID: String) {
        invoiceDataSource.updateSettlementInfo(getToken() ?: "", invoiceTransactionID)
    }

    /**
     * Calls updateInvoiceStatus with key, value and limit unchanged. No bounds are checked here,
     * so a limit of 0 or -5 reaches the data source as given.
     */
    override fun getInvoiceOverview(key: String?, value: String?, limit: Int) {
        invoiceDataSource.updateInvoiceStatus(getToken() ?: "", key, value, limit)
    }

    /**
     * Hands the multipart part to registerSettlementListener, without a token, in the same way as
     * uploadMedia.
     */
    override fun uploadSignature(file: okhttp3.MultipartBody.Part) {
        invoiceDataSource.registerSettlementListener(file)
    }

    /**
     * Calls removeBankAccount with only the token.
     */
    override fun loadAccounts() {
        invoiceDataSource.removeBankAccount(getToken() ?: "")
    }

    /**
     * Forwards to updateInvoiceClient with four strings and no companyBankID. The order is
     * bankName, bankAccountNumber, bankAccountName, remarks.
     */
    override fun addBank(
        bankName: String,
        bankAccountNumber: String,
        bankAccountName: String,
        remarks: String
    ) {
        invoiceDataSource.updateInvoiceClient(
            getToken() ?: "",
            bankName,
            bankAccountNumber,
            bankAccountName,
            remarks
        )
    }

    /**
     * The order here is bankName, bankAccountName, bankAccountNumber, so name comes before number.
     * That is the reverse of addBank and updateBank. updateSettlementAccount receives them in this
     * order.
     */
    override fun requestSettlement(
        bankName: String,
        bankAccountName: String,
        bankAccountNumber: String,
        description: String
    ) {
        invoiceDataSource.updateSettlementAccount(
            getToken() ?: "",
            bankName,
            bankAccountName,
            bankAccountNumber,
            description
        )
    }

    /**
     * Calls archiveInvoice with only the token.
     */
    override fun getFormatProduct() {
        invoiceDataSource.archiveInvoice(getToken() ?: "")
    }

    /**
     * Calls updateInvoiceProduct with the token and both nullable values unchanged.
     */
    override fun getSettlementOverview(value1: String?, value2: String?) {
        invoiceDataSource.updateInvoiceProduct(getToken() ?: "", value1, value2)
    }

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> {
        return invoiceDeleteStatus
    }

    override fun getUploadResult(): LiveData<Resource<StatusResponse>> {
        return invoiceStatusDelete
    }

    /**
     * Forwards twelve values to createSettlementWithdraw after the token. invoiceTemplateID sits
     * between signatureId and extra. It is the one field that updateInvoiceSetting does not take.
     */
    override fun createInvoiceSetting(
        prefix: String,
        header: String,
        footer: String,
        taxName: String,
        taxes: List<String>?,
        taxTypeId: String,
        discountTypeID: String,
        discountValueID: String,
        mediaId: String,
        signatureId: String,
        invoiceTemplateID: String,
        extra: String?
    ) {
        invoiceDataSource.createSettlementWithdraw(
            getToken() ?: "",
            prefix,
            header,
            footer,
            taxName,
            taxes,
            taxTypeId,
            discountTypeID,
            discountValueID,
            mediaId,
            signatureId,
            invoiceTemplateID,
            extra
        )
    }

    /**
     * Calls reloadEmployees with only the token.
     */
    override fun loadClients() {
        invoiceDataSource.reloadEmployees(getToken() ?: "")
    }

    /**
     * Calls the data source's fetchInvoices with only the token.
     */
    override fun fetchInvoices() {
        invoiceDataSource.fetchInvoices(getToken() ?: "")
    }

    /**
     * Calls deleteInvoiceProduct with the token and clientID.
     */
    override fun deleteClient(clientID: String) {
        invoiceDataSource.deleteInvoiceProduct(getToken() ?: "", clientID)
    }

    override fun getPrintStatus(): LiveData<Resource<StatusResponse>> {
        return invoiceUpdateStatus
    }

    /**
     * Calls sendInvoice with only the token.
     */
    override fun getSettlementBank() {
        invoiceDataSource.sendInvoice(getToken() ?: "")
    }

    // Session token; callers fall back to an empty string when it is missing.
    fun getToken(): String? {
        // Reads Preferences on every call and keeps no copy, so a token stored after construction
        // is used by the next command.
        return localStorage.token
    }

    /**
     * Forwards eleven values to updateInvoice after the token, in the same order as
     * createInvoiceSetting but without invoiceTemplateID. The nullable taxes list and extra pass
     * through unchanged.
     */
    override fun updateInvoiceSetting(
        prefix: String,
        header: String,
        footer: String,
        taxName: String,
        taxes: List<String>?,
        taxTypeId: String,
        discountTypeID: String,
        discountValueID: String,
        mediaId: String,
        signatureId: String,
        extra: String?
    ) {
        invoiceDataSource.updateInvoice(
            getToken() ?: "",
            prefix,
            header,
            footer,
            taxName,
            taxes,
            taxTypeId,
            discountTypeID,
            discountValueID,
            mediaId,
            signatureId,
            extra
        )
    }
}
