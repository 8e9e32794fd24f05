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
 * Most status observables share the StatusResponse type, so an observer must bind to the field for
 * its own action, not just the type.
 */
interface InvoiceSettlementApi {
    val employees: LiveData<Resource<List<Employee>>?>
    val invoiceUploadStatus: LiveData<Resource<StatusResponseInvoice>?>
    val invoiceProducts: LiveData<Resource<List<InvoiceProductResponse>>?>
    val sendStatus: LiveData<Resource<StatusResponse>?>
    val printStatus: LiveData<Resource<StatusResponse>?>
    val saveStatus: LiveData<Resource<StatusResponse>?>
    /**
     * settlements and settlementHistory share one response type, so the field name is the only
     * thing that tells them apart.
     */
    val settlements: LiveData<Resource<SettlementResponse>?>
    val settlementHistory: LiveData<Resource<SettlementResponse>?>
    val loginStatus: LiveData<Resource<StatusResponse>?>
    val removeStatus: LiveData<Resource<StatusResponse>?>
    val updateStatus: LiveData<Resource<StatusResponse>?>
    val invoiceClients: LiveData<Resource<List<InvoiceClientResponse>>?>
    val deleteStatus: LiveData<Resource<StatusResponse>?>
    val logoutStatus: LiveData<Resource<StatusResponse>?>
    val verifyStatus: LiveData<Resource<StatusResponse>?>
    val confirmStatus: LiveData<Resource<StatusResponse>?>
    val invoiceStatuses: LiveData<Resource<StatusResponseInvoice>?>
    val withdrawalHistory: LiveData<Resource<SettlementWithdrawResponse>?>
    /**
     * All four bank observables carry SettlementBankResponse; account list, bank list, code lookup
     * and inquiry differ only by field.
     */
    val bankAccounts: LiveData<Resource<SettlementBankResponse>?>
    val bankList: LiveData<Resource<SettlementBankResponse>?>
    val bankCode: LiveData<Resource<SettlementBankResponse>?>
    val bankInquiry: LiveData<Resource<SettlementBankResponse>?>
    val paymentState: LiveData<Resource<s4.l0>?>
    val bankStatus: LiveData<Resource<StatusResponse>?>
    val withdrawals: LiveData<Resource<SettlementWithdrawResponse>?>
    val unitResult: LiveData<Resource<s4.l0>?>
    /**
     * Nullable twice: the Resource may be null, and so may the message inside it.
     */
    val errorMessage: LiveData<Resource<String?>?>
    val storageLeft: LiveData<Resource<StorageLeft>?>
    val downloadResult: LiveData<Resource<s4.l0>?>
    val uploadedImage: LiveData<Resource<UploadImage>?>
    val uploadedLogo: LiveData<Resource<UploadImage>?>
    val invoiceDashboard: LiveData<Resource<InvoiceDashboardResponse>?>
    val invoiceTemplate: LiveData<Resource<InvoiceTemplateResponse>?>
    val lastInvoiceId: LiveData<Resource<InvoiceLastIdResponse>?>
    val invoices: LiveData<Resource<List<InvoiceResponse>>?>
    /**
     * A plain String, not observable; read it after selectInvoice rather than observing it.
     */
    val selectedInvoiceId: String
    /**
     * The same home data in two forms: homeDataLive for observers, homeData for a one-off read.
     */
    val homeDataLive: LiveData<HomeData?>
    val homeData: HomeData?
    fun selectInvoice(invoiceId: String)
    /**
     * The new PIN is passed as plain String alongside the account details.
     */
    fun setBankInfo(
        slug: String,
        account_number: String,
        account_holder: String,
        batas_baru: String,
        newPin: String
    )

    fun clearCache()
    fun refreshInvoices()
    fun sendReminder()
    fun deleteInvoice(id: String)
    /**
     * All 45 parameters are positional Strings or String lists, so an argument in the wrong place
     * still compiles.
     */
    fun saveInvoiceForm(
        invoiceId: String,
        templateId: String,
        number: String,
        date: String,
        name: String,
        email: String,
        phone: String,
        address: String,
        code: String,
        website: String,
        amountPaid: String,
        subtotal: String,
        totalDiscount: String,
        totalDiscountType: String,
        totalTax: String,
        totalTaxType: String,
        shipping: String,
        totalBeforeShipping: String,
        products: List<String>,
        categories: List<String>,
        quantities: List<String>,
        units: List<String>,
        prices: List<String>,
        amounts: List<String>,
        taxes: List<String>,
        fileNames: List<String>,
        createdDates: List<String>,
        showTaxFlags: List<String>,
        discounts: List<String>,
        discountTypes: List<String>,
        descriptions: List<String>,
        productIds: List<String>,
        refNumber: String,
        clientIds: List<String>,
        amountsPaid: List<String>,
        createdAt: List<String>,
        total: String,
        terms: String,
        showTax: String,
        deleted_at: String,
        folderName: String,
        dueDate: String,
        notes: String,
        currencyCode: String,
        rate: String
    )

    /**
     * Same order as saveInvoiceForm, with hasilbayar where amountPaid stands and one extra
     * trailing status parameter.
     */
    fun updateInvoiceForm(
        invoiceId: String,
        templateId: String,
        number: String,
        date: String,
        name: String,
        email: String,
        phone: String,
        address: String,
        code: String,
        website: String,
        hasilbayar: String,
        subtotal: String,
        totalDiscount: String,
        totalDiscountType: String,
        totalTax: String,
        totalTaxType: String,
        shipping: String,
        totalBeforeShipping: String,
        products: List<String>,
        categories: List<String>,
        quantities: List<String>,
        units: List<String>,
        prices: List<String>,
        amounts: List<String>,
        taxes: List<String>,
        fileNames: List<String>,
        createdDates: List<String>,
        showTaxFlags: List<String>,
        discounts: List<String>,
        discountTypes: List<String>,
        descriptions: List<String>,
        productIds: List<String>,
        refNumber: String,
        clientIds: List<String>,
        amountsPaid: List<String>,
        createdAt: List<String>,
        total: String,
        terms: String,
        showTax: String,
        deleted_at: String,
        folderName: String,
        dueDate: String,
        notes: String,
        currencyCode: String,
        rate: String,
        status: String
    )

    /**
     * Takes no invoiceId, and moves currencyCode and rate up after website. It uses fileIds,
     * filePaths, fileTypes and draftProducts where the save and update forms have other lists, and
     * ends with approvedBy and address2.
     */
    fun createInvoiceForm(
        templateId: String,
        number: String,
        date: String,
        name: String,
        email: String,
        phone: String,
        address: String,
        code: String,
        website: String,
        currencyCode: String,
        rate: String,
        subtotal: String,
        totalDiscount: String,
        totalDiscountType: String,
        totalTax: String,
        totalTaxType: String,
        shipping: String,
        totalBeforeShipping: String,
        products: List<String>,
        categories: List<String>,
        quantities: List<String>,
        units: List<String>,
        prices: List<String>,
        amounts: List<String>,
        taxes: List<String>,
        fileIds: List<String>,
        createdDates: List<String>,
        showTaxFlags: List<String>,
        filePaths: List<String>,
        fileTypes: List<String>,
        draftProducts: List<String>,
        refNumber: String,
        clientIds: List<String>,
        amountsPaid: List<String>,
        createdAt: List<String>,
        total: String,
        terms: String,
        showTax: String,
        deleted_at: String,
        approvedBy: String,
        address2: String
    )

    fun resetTemplate()
    fun loadTemplates()
    fun setTemplateName(name: String)
    /**
     * Takes three separate lists for the items of one invoice.
     */
    fun saveInvoiceItems(
        invoiceId: String,
        list1: List<String>,
        list1_index: List<String>,
        list1_value: List<String>
    )

    fun updateInvoiceDiscount(slug: String, pin: String)
    /**
     * The file content is passed as a base64 string, together with the name of the file it
     * replaces.
     */
    fun uploadFileInvoice(base64: String, fileName: String, oldFile: String, fileType: String)
    fun deleteTemplate(templateId: String)
    /**
     * The only method here with a non-String argument, an Int.
     */
    fun updateLimit(oldPassword: String, newPassword: String, oldBtn: Int)
    fun createInvoice(name: String, alamat: String, email: String, phone: String, province: String, district: String, subdistrict: String, street: String, id: String)
    fun updateProduct(
        productId: String,
        productName: String,
        productPrice: String,
        productDescription: String,
        productImages: List<String>,
        clientCommissions: String,
        externalCommissions: String,
        officerCommissions: String,
        commissionType: String,
        taxes: String,
        productCategory: String,
        productUnit: String
    )
    fun updateClient(pin: String, nama: String, address: String, telepon: String, email: String, paket: String, province: String, district: String, subdistrict: String, street: String)
    fun updateProfile(oldPassword: String, newPassword: String, newPassword2: String, image: String)
    fun reloadInvoices()
    fun clearInvoiceDraft()
    fun createClient(clientName: String, clientAddress: String, clientAdminName: String, clientAdminPhone: String, clientAdminEmail: String, clientKey: String, clientType: String, clientProvince: String, clientDistrict: String, clientSubdistrict: String, clientStreet: String)
    fun createProduct(productName: String, productPrice: String, productDescription: String, productCategory: String, productImages: List<String>, clientCommissions: String, externalCommissions: String, officerCommissions: String, commissionType: String, taxes: String, productUnit: String)
    fun logout()
    fun createTemplate(
        number: String,
        date: String,
        dueDate: String,
        name: String,
        email: String,
        phone: String,
        address: String,
        code: String,
        website: String,
        template: String
    )
    /**
     * Takes a prepared s4.c0.c part instead of the base64 string that uploadFileInvoice uses.
     */
    fun uploadInvoiceAttachment(part: s4.c0.c)
    fun deleteProduct(productPin: String)
    fun clearSearch()
    fun uploadProfileImage(part: s4.c0.c)
    fun deleteClient(clientPin: String)
    fun selectTemplate(templateId: String)
    fun clearUploadImage()
    fun generateInvoiceId()
    fun resetForm()
}
