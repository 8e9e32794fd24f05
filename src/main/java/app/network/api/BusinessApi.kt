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
 * Getters here return plain LiveData, not ResultLiveData as in CashFlowApi. Commands return
 * nothing, so results surface only through a getter.
 */
interface BusinessApi {

    fun getCompanyStatus(): LiveData<Resource<StatusResponse?>?>
    fun getSettlementStatus(): LiveData<Resource<StatusResponse?>?>
    fun getSettlement(): LiveData<Resource<SettlementResponse?>?>
    fun getSettlementSummary(): LiveData<Resource<SettlementResponse?>?>
    fun getSettlementInfo(): LiveData<Resource<SettlementResponse?>?>
    fun getSettlementDetailsList(): LiveData<Resource<s4.l0?>?>
    fun getSettlementAccount(): LiveData<Resource<s4.l0?>?>
    fun getSettlementTotal(): LiveData<Resource<SettlementResponse?>?>
    fun checkSettlementStatus(): LiveData<Resource<StatusResponse?>?>
    /**
     * Amounts and IDs are all passed as nullable strings. No numeric type checks them at compile
     * time.
     */
    fun updateSettlementAccount(token: String?, employeeID: String?, accountID: String?, settlementDetailsID: String?, amount: String?)
    fun getSettlementDetails(): LiveData<Resource<s4.l0?>?>
    fun getSettlementBankList(): LiveData<Resource<SettlementBankResponse?>?>
    fun getSettlementSummaryData(): LiveData<Resource<SettlementResponse?>?>
    fun updateSettlementInfo(token: String?, employeeID: String?)
    fun uploadInvoiceImage(part: s4.c0.c?)
    fun fetchSettlement(token: String?)

    fun getSettlementWithdrawals(): LiveData<Resource<SettlementWithdrawResponse?>?>
    fun getSettlementBanks(): LiveData<Resource<SettlementBankResponse?>?>
    fun getWithdrawHistory(): LiveData<Resource<SettlementWithdrawResponse?>?>
    fun getBankAccounts(): LiveData<Resource<SettlementBankResponse?>?>
    fun getBankAccountList(): LiveData<Resource<SettlementBankResponse?>?>
    fun getSaldo(): LiveData<Resource<SaldoResponse?>?>
    /**
     * amount and charge are strings, while recordIDList is the only list. Take care with argument
     * order, since the twelve parameters are mostly String? and a swap still compiles.
     */
    fun createSettlementWithdraw(token: String?, type: String?, fromBankAccountID: String?, toBankAccountID: String?, amount: String?, recordIDList: List<String?>, charge: String?, chargeID: String?, isDefault: String?, sortOrder: String?, referenceID: String?, remarks: String?)
    fun createBankAccount(token: String?, accountCode: String?, accountNumber: String?, accountName: String?, bankName: String?, isDefault: String?)
    /**
     * removeBankAccount and deleteBankAccount have identical signatures. Choosing one selects a
     * different call, not a different argument.
     */
    fun removeBankAccount(token: String?)
    fun deleteBankAccount(token: String?)
    fun setDefaultBankAccount(token: String?, bankAccountID: String?)
    fun fetchBankAccounts(token: String?)
    /**
     * checkBankStatus2 further down has the same return type but is a separate stream. Observing
     * one never yields the other's results.
     */
    fun checkBankStatus(): LiveData<Resource<StatusResponse?>?>
    fun getStorageLeft(): LiveData<Resource<StorageLeft?>?>
    fun checkWithdrawStatus(): LiveData<Resource<StatusResponse?>?>

    fun addEmployee(token: String?, employeeID: String?)
    fun getEmployees(): LiveData<Resource<List<Employee?>?>?>
    fun updateEmployee(token: String?, employeeID: String?)
    fun deleteEmployee(token: String?)
    fun checkEmployeeStatus(): LiveData<Resource<StatusResponse?>?>
    fun uploadImage(part: s4.c0.c?)

    fun checkProductStatus(): LiveData<Resource<StatusResponse?>?>
    fun getInvoiceStatus(): LiveData<Resource<StatusResponseInvoice?>?>
    fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse?>?>?>
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse?>?>
    fun updateInvoiceNote(token: String?, data: String?)
    fun checkInvoiceDraftStatus(): LiveData<Resource<StatusResponseInvoice?>?>
    fun resendInvoice(token: String?, data: String?)
    /**
     * paymentDate is an Int, while every other date in this interface is a String.
     */
    fun updateInvoiceStatus(token: String?, invoiceID: String?, amount: String?, paymentDate: Int)
    fun sendInvoiceReminder(token: String?)
    /**
     * The invoice number arrives as a bare String, not wrapped in a response object.
     */
    fun getInvoiceNumber(): LiveData<Resource<String?>?>
    /**
     * Each product field travels as its own list. Adding a product field means adding another list
     * here, in saveInvoiceDraft and in updateInvoiceDetails. Build all the lists in the same item
     * order.
     */
    fun createInvoice(token: String?, invoiceStatusID: String?, invoiceNo: String?, invoiceNoLastSet: String?, invoiceCountryDomicile: String?, invoicePaymentTerm: String?, invoiceWarranty: String?, invoiceWarrantyMonth: String?, invoiceWarrantyYear: String?, invoiceDate: String?, invoiceDueDate: String?, invoiceLastDateToPay: String?, invoiceSender: String?, invoiceSenderAddress: String?, invoiceSenderPhone: String?, invoiceSenderEmail: String?, invoiceReceiverID: String?, invoiceReceiver: String?, invoiceReceiverAttention: String?, productIDList: List<String?>, productNameList: List<String?>, productDescriptionList: List<String?>, productPriceList: List<String?>, productUMOList: List<String?>, productTagMSICList: List<String?>, productTagClassificationList: List<String?>, productDiscountList: List<String?>, productDiscountTypeList: List<String?>, productTaxList: List<String?>, productTaxIDList: List<String?>, productTaxValueList: List<String?>, productTaxTypeList: List<String?>, productNoteList: List<String?>, totalTaxAmount: String?, productTaxAmountList: List<String?>, productQuantityList: List<String?>, productAmountList: List<String?>, productTotalAmount: String?, productTotalTaxAmount: String?, totalAmount: String?, discount: String?, discountType: String?, invoiceAdditionalDiscount: String?, invoiceAdditionalDiscountType: String?, paidAmount: String?, outstandingAmount: String?, totalAmountPayable: String?)
    /**
     * Same parameters as createInvoice except that totalAmountPayable is absent.
     */
    fun saveInvoiceDraft(token: String?, invoiceStatusID: String?, invoiceNo: String?, invoiceNoLastSet: String?, invoiceCountryDomicile: String?, invoicePaymentTerm: String?, invoiceWarranty: String?, invoiceWarrantyMonth: String?, invoiceWarrantyYear: String?, invoiceDate: String?, invoiceDueDate: String?, invoiceLastDateToPay: String?, invoiceSender: String?, invoiceSenderAddress: String?, invoiceSenderPhone: String?, invoiceSenderEmail: String?, invoiceReceiverID: String?, invoiceReceiver: String?, invoiceReceiverAttention: String?, productIDList: List<String?>, productNameList: List<String?>, productDescriptionList: List<String?>, productPriceList: List<String?>, productUMOList: List<String?>, productTagMSICList: List<String?>, productTagClassificationList: List<String?>, productDiscountList: List<String?>, productDiscountTypeList: List<String?>, productTaxList: List<String?>, productTaxIDList: List<String?>, productTaxValueList: List<String?>, productTaxTypeList: List<String?>, productNoteList: List<String?>, totalTaxAmount: String?, productTaxAmountList: List<String?>, productQuantityList: List<String?>, productAmountList: List<String?>, productTotalAmount: String?, productTotalTaxAmount: String?, totalAmount: String?, discount: String?, discountType: String?, invoiceAdditionalDiscount: String?, invoiceAdditionalDiscountType: String?, paidAmount: String?, outstandingAmount: String?)
    fun getInvoices(): LiveData<Resource<List<InvoiceResponse?>?>?>
    fun fetchInvoices(token: String?)
    fun getInvoiceClients(): LiveData<Resource<List<InvoiceClientResponse?>?>?>
    fun fetchInvoiceClients(token: String?)
    fun getInvoiceTemplates(): LiveData<Resource<InvoiceTemplateResponse?>?>
    fun updateInvoice(token: String?, invoiceID: String?, image: String?, invoiceTemplateID: String?, invoiceCountryDomicile: String?, invoiceWarranty: String?, invoiceWarrantyMonth: String?, invoiceWarrantyYear: String?, invoiceDate: String?, invoiceDueDate: String?, invoicePaymentTerm: String?)
    /**
     * Unlike createInvoice, this adds invoiceID and keeps totalAmountPayable. It drops
     * invoiceNoLastSet, productNoteList, the additional-discount pair, paidAmount and
     * outstandingAmount, so those cannot be changed through this call.
     */
    fun updateInvoiceDetails(token: String?, invoiceID: String?, invoiceStatusID: String?, invoiceNo: String?, invoiceCountryDomicile: String?, invoicePaymentTerm: String?, invoiceWarranty: String?, invoiceWarrantyMonth: String?, invoiceWarrantyYear: String?, invoiceDate: String?, invoiceDueDate: String?, invoiceLastDateToPay: String?, invoiceSender: String?, invoiceSenderAddress: String?, invoiceSenderPhone: String?, invoiceSenderEmail: String?, invoiceReceiverID: String?, invoiceReceiver: String?, invoiceReceiverAttention: String?, productIDList: List<String?>, productNameList: List<String?>, productDescriptionList: List<String?>, productPriceList: List<String?>, productUMOList: List<String?>, productTagMSICList: List<String?>, productTagClassificationList: List<String?>, productDiscountList: List<String?>, productDiscountTypeList: List<String?>, productTaxList: List<String?>, productTaxIDList: List<String?>, productTaxValueList: List<String?>, productTaxTypeList: List<String?>, totalTaxAmount: String?, productTaxAmountList: List<String?>, productQuantityList: List<String?>, productAmountList: List<String?>, productTotalAmount: String?, productTotalTaxAmount: String?, totalAmount: String?, discount: String?, discountType: String?, totalAmountPayable: String?)
    fun cancelInvoice(token: String?, invoiceID: String?, remarks: String?)
    fun setInvoiceSettings(token: String?, data: String?)
    /**
     * Takes productID plus the same product fields as createInvoiceProduct, minus description and
     * unit.
     */
    fun updateInvoiceTemplate(token: String?, productID: String?, name: String?, type: String?, categoryName: String?, price: String?, tax: String?, taxID: String?, taxValue: String?, taxType: String?)
    fun createInvoiceProduct(token: String?, name: String?, type: String?, categoryName: String?, price: String?, tax: String?, taxID: String?, taxValue: String?, taxType: String?, description: String?, unit: String?)
    /**
     * invoiceTemplateProductID is the only list. Every other template field is a single string,
     * including invoiceTemplateID on creation.
     */
    fun createInvoiceTemplate(token: String?, invoiceTemplateID: String?, invoiceTemplateName: String?, invoiceTemplateHeader: String?, invoiceTemplateFooter: String?, invoiceTemplateProductID: List<String?>, invoiceTemplateWorkTo: String?, invoiceTemplateFrequency: String?, invoiceTemplateStartDate: String?, invoiceTemplateEndDate: String?, invoiceTemplateNotes: String?, invoiceTemplateDiscount: String?, invoiceTemplateDiscountType: String?)
    fun deleteInvoiceTemplate(token: String?)
    fun updateInvoiceProduct(token: String?, productID: String?)
    fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse?>?>
    /**
     * Quantities and discounts are sent as lists beside productIDList.
     */
    fun createInvoiceFromTemplate(token: String?, selectedInvoiceTemplate: String?, productIDList: List<String?>, productQuantityList: List<String?>, productDiscountList: List<String?>)
    fun getImageUpload(): LiveData<Resource<UploadImage?>?>
    fun getInvoiceImageUpload(): LiveData<Resource<UploadImage?>?>
    fun updateInvoiceClient(token: String?, clientID: String?, clientName: String?, clientEmail: String?, clientMobile: String?)
    fun sendInvoice(token: String?)
    /**
     * Takes nothing and returns nothing, so any detail it loads must be read elsewhere.
     */
    fun getInvoiceDetail()
    /**
     * isIndividual is a String, not a Boolean. temp is passed through as given.
     */
    fun createInvoiceClient(token: String?, temp: String?, isIndividual: String?, clientEmail: String?, clientMobile: String?, clientName: String?, clientRegistrationNumber: String?, clientNRIC: String?, clientTIN: String?, clientSSTNo: String?, clientAddress: String?, clientAccountNo: String?)
    fun checkInvoiceStatus(): LiveData<Resource<StatusResponse?>?>
    fun checkClientStatus(): LiveData<Resource<StatusResponse?>?>
    fun checkTemplateStatus(): LiveData<Resource<StatusResponse?>?>

    fun checkBankStatus2(): LiveData<Resource<StatusResponse?>?>
}
