/*
 * Drives the invoice form under Robolectric against standIn.server and its db: it creates, edits,
 * pays, signs and links invoices, then checks both the form's views and the rows the server
 * stored. The helpers build on each other. formWithALine reaches a new invoice with a client and
 * one product line. seedInvoice writes a saved invoice straight into the db. editFromList reopens
 * the company's first invoice through the list's row dialog. Each save meant to reach the server
 * is followed by standIn.settle() before closeDialog() is read. signAndSave and a MediaStore
 * content provider at the end serve the signature test.
 */
package co.evnero.bosscompany.invoice

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.module.invoice.InvoiceActivity
import com.github.gcacace.signaturepad.views.SignaturePad
import com.xw.repo.XEditText
import org.robolectric.RuntimeEnvironment
import standin.routes.PackagesRoutes
import java.io.File
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.forResult
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import co.evnero.bosscompany.module.invoice.InvoiceManageClientListActivity
import co.evnero.bosscompany.module.invoice.InvoiceManageProductListActivity
import co.evnero.bosscompany.module.invoice.InvoicePaymentActivity
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.bought
import co.evnero.bosscompany.loggedIn
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.signup.closeDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceFormTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh rule with its
     * own server db, login and tap helpers.
     */
    @get:Rule val standIn = StandInRule()

    /** Opens the [picker] the field starts and taps the first row of its list [listId]; the picker's answer goes back to the form. */
    private fun <T : Activity> InvoiceManageActivity.pick(field: Int, picker: Class<T>, listId: Int) {
        // The click on the field is what starts the picker, so it must come before forResult. Row
        // 0 is always the right one here, because every caller seeds exactly one client and one
        // product.
        findViewById<View>(field).performClick()
        standIn.forResult(this, picker) { it.findViewById<RecyclerView>(listId).tapRow(0) }
    }

    @Test
    fun createsAnInvoiceForAClientWithItsLinesAndTotal() {
        val company = standIn.loggedIn()
        // One client and one product for the logged-in company, so each picker list has a single
        // row to tap.
        standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to company, "CompanyClientName" to "Kopi Kenangan"))
        standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to company, "ProductName" to "Coffee beans", "ProductCode" to "CB-1", "Price" to "120000", "Unit" to "kg"))
        // The dashboard's add fab opens a menu whose invoice fab starts the form. A company's
        // first invoice shows prefix INV and number 1, which are saved together as InvoiceID INV1.
        val activity = standIn.tapped(standIn.invoiceDashboard(), InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab, visible = true)
        assertEquals("INV", activity.findViewById<TextView>(R.id.prefixTv).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.invoiceIdEt).text.toString())

        // Confirming the date picker with its positive button keeps the date it opened with.
        // Idling the main looper then runs the work that click posted, before the client is
        // picked.
        activity.findViewById<View>(R.id.a_dateTv).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.pick(R.id.clientNameTv, InvoiceManageClientListActivity::class.java, R.id.clientRv)
        assertEquals("Kopi Kenangan", activity.findViewById<TextView>(R.id.clientNameTv).text.toString())
        // saving without a line is refused
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // closeDialog's result is the message of the dialog the refused save showed, compared with
        // the form's own string resource.
        assertEquals(activity.getString(R.string.product_can_t_be_empty), closeDialog())

        activity.pick(R.id.productNameTv, InvoiceManageProductListActivity::class.java, R.id.productRv)
        // Quantity 2 at the product's price of 120000 gives 240000, shown with a thousands
        // separator as 240,000.
        activity.findViewById<TextView>(R.id.qtyEt).text = "2"
        activity.findViewById<View>(R.id.addProductBt).performClick()
        assertEquals("240,000", activity.findViewById<TextView>(R.id.totalAmountTv).text.toString())
        assertTrue(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // settle lets the save reach the server before the success dialog is read; after it the
        // form finishes.
        standIn.settle()
        assertEquals("Invoice saved", closeDialog())
        assertTrue(activity.isFinishing)

        // single() fails unless exactly one invoice belongs to the company, so a save that wrote
        // twice would fail here.
        val invoice = standIn.server.db.where("invoices") { it["CompanyID"] == company }.single()
        // With no payment recorded, Balance equals TotalAmount. Amounts are stored without
        // separators.
        assertEquals(listOf("INV1", "Kopi Kenangan", "240000", "240000"),
            listOf(invoice["InvoiceID"], invoice["CompanyClientName"], invoice["TotalAmount"], invoice["Balance"]))
        // InvoiceProductList is stored as a list; Gson turns it into a JSON array so the one
        // line's fields can be read as strings.
        val line = Gson().toJsonTree(invoice["InvoiceProductList"]).asJsonArray.single().asJsonObject
        assertEquals(listOf("Coffee beans", "2", "120000"), listOf("ProductName", "Qty", "Price").map { line[it].asString })
    }

    /** A new invoice with today's date, the client Kopi Kenangan and one line of Coffee beans (120000); with the company's id. */
    private fun formWithALine(): Pair<InvoiceManageActivity, String> {
        val company = standIn.loggedIn()
        standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to company, "CompanyClientName" to "Kopi Kenangan"))
        standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to company, "ProductName" to "Coffee beans", "ProductCode" to "CB-1", "Price" to "120000", "Unit" to "kg"))
        val form = standIn.tapped(standIn.invoiceDashboard(), InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab, visible = true)
        form.findViewById<View>(R.id.a_dateTv).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        form.pick(R.id.clientNameTv, InvoiceManageClientListActivity::class.java, R.id.clientRv)
        form.pick(R.id.productNameTv, InvoiceManageProductListActivity::class.java, R.id.productRv)
        // qtyEt is never set here. The price-edit test's total of 100000 for a price of 100000
        // relies on this line having a quantity of 1.
        form.findViewById<View>(R.id.addProductBt).performClick()
        // The company id comes back with the form for tests that build server URLs from it.
        return form to company
    }

    @Test
    fun paysTheInvoiceInTwoPaymentsFromTheForm() {
        val (form, _) = formWithALine()
        // addPaymentBt starts the payment screen for a result. Robolectric only records that
        // start, so the recorded intent is built into a real InvoicePaymentActivity by hand.
        form.findViewById<View>(R.id.addPaymentBt).performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        val payment = Robolectric.buildActivity(InvoicePaymentActivity::class.java, started.intent).setup().get()
        // 50000 + 70000 = 120000, the one line's total, so the paid sum must equal the total.
        for (amount in listOf("50000", "70000")) {
            payment.findViewById<XEditText>(R.id.amountEt).setText(amount)
            payment.findViewById<View>(R.id.addPaymentBt).performClick()
        }
        assertEquals(payment.findViewById<TextView>(R.id.totalTv).text, payment.findViewById<TextView>(R.id.paidTv).text)

        payment.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // Saving the payment screen sets its result. paymentList is a JSON string of the payments
        // in the order they were added. The test reads it there and does not hand it back to the
        // form.
        val paid = JsonParser.parseString(shadowOf(payment).resultIntent.getStringExtra("paymentList")).asJsonArray
        assertEquals(listOf("50000", "70000"), paid.map { it.asJsonObject["Amount"].asString })
    }

    @Test
    fun aNewInvoiceOffersAPaymentLinkAndSavesWithoutOne() {
        val (form, _) = formWithALine()
        // A new invoice has no link yet: the button offers to generate one, the link row is hidden
        // and saving stays enabled.
        assertEquals(form.getString(R.string.generatePaymentLink), form.findViewById<TextView>(R.id.generatePaymentBt).text.toString())
        assertEquals(listOf(View.GONE, true), listOf(form.findViewById<View>(R.id.paymentLinkTitleLl).visibility, form.findViewById<View>(R.id.toolbarSaveBt).isEnabled))
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Invoice saved", closeDialog())
        // Saving without generating a link stores UrlPaymentLink empty.
        assertEquals("", invoice()["UrlPaymentLink"])
    }

    /** Edits the form's first line in its dialog: [field] gets [text], then the dialog saves; the form is then saved. The saved line. */
    private fun editLineAndSave(form: InvoiceManageActivity, field: Int, text: String): com.google.gson.JsonObject {
        // Tapping the first row of the form's line list opens that line's edit dialog as the
        // latest AlertDialog.
        form.findViewById<RecyclerView>(R.id.productListRv).tapRow(0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(field)!!.setText(text)
        // The dialog's positive button writes the field back into the line before the form itself
        // is saved.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Invoice saved", closeDialog())
        // invoice() requires exactly one saved invoice; the single line it holds is returned for
        // the caller's asserts.
        return Gson().toJsonTree(invoice()["InvoiceProductList"]).asJsonArray.single().asJsonObject
    }

    @Test
    fun aLineEditedInItsDialogTakesTheNewPrice() {
        val (form, _) = formWithALine()
        val line = editLineAndSave(form, R.id.priceEt, "100000")
        // The line has quantity 1, so TotalAmount follows the new price exactly: 1 x 100000 =
        // 100000.
        assertEquals(listOf("100000", "100000"), listOf(line["Price"].asString, invoice()["TotalAmount"]))
    }

    @Test
    fun aLineEditedInItsDialogKeepsItsUnit() {
        val (form, _) = formWithALine()
        val line = editLineAndSave(form, R.id.descEt, "Arabica")
        // The unit kg comes from the picked product and must survive an edit that touched only the
        // description.
        assertEquals(listOf("kg", "Arabica"), listOf(line["Unit"].asString, line["Description"].asString))
    }

    @Test
    fun minusOnAnEmptyQuantityLeavesItEmpty() {
        standIn.loggedIn()
        // No client or product is seeded, because only the quantity field is exercised.
        val form = standIn.tapped(standIn.invoiceDashboard(), InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab, visible = true)
        form.findViewById<TextView>(R.id.qtyEt).text = ""
        form.findViewById<View>(R.id.minQtyIv).performClick()
        // Minus on an empty field must leave it empty rather than write a number into it.
        assertEquals("", form.findViewById<TextView>(R.id.qtyEt).text.toString())
    }

    /** The company's invoice as the form saved it: one line of 2 x 120000 for the client Kopi Kenangan. */
    private fun seedInvoice(company: String, vararg more: Pair<String, Any>) {
        // insert returns the stored row, whose generated ClientID links the invoice to this
        // client.
        val client = standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to company, "CompanyClientName" to "Kopi Kenangan"))
        standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "ClientID" to client["ClientID"]!!,
            "CompanyClientName" to "Kopi Kenangan", "InvoiceID" to "INV7", "Prefix" to "INV", "PrefixNo" to "7", "DateTransaction" to "2026-11-20",
            "DueDate" to "2026-12-20", "TotalAmount" to "240000", "SubTotal" to "240000", "Balance" to "240000",
            "InvoiceProductList" to listOf(mapOf("ProductID" to "1", "ProductName" to "Coffee beans", "Qty" to "2", "Price" to "120000", "TotalPrice" to "240000"))) + more)
    }

    /** Opens the company's first invoice from the invoice list (the dashboard's recent invoices' more), through the list's Edit. */
    private fun editFromList(): InvoiceManageActivity {
        val list = standIn.tapped(standIn.invoiceDashboard(), InvoiceActivity::class.java, R.id.moreRecentInvoiceTv)
        // A RecyclerView creates no rows until it is measured and laid out. A 1000 x 2000 box
        // gives the rows room, so getChildAt(0) exists.
        val rows = list.findViewById<RecyclerView>(R.id.invoiceRv).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        rows.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Robolectric only records the intent the list started, so the form is built from it and
        // made visible. settle then runs the pending work before the form is returned.
        val form = Robolectric.buildActivity(InvoiceManageActivity::class.java, shadowOf(list).nextStartedActivity).setup().visible().get()
        standIn.settle()
        return form
    }

    /**
     * single() throws unless the table holds exactly one invoice, which every caller expects.
     */
    private fun invoice() = standIn.server.db.table("invoices").single()

    @Test
    fun editsAnInvoiceKeepingItsDatesAndSignature() {
        val company = standIn.loggedIn()
        // Any media row serves as the existing signature. Its id, as text, must come back
        // unchanged after the edit.
        val signature = standIn.server.db.insert("media", "MediaID", mapOf("bytes" to byteArrayOf(1)))["MediaID"].toString()
        seedInvoice(company, "SignatureID" to signature)
        val form = editFromList()
        // invoiceIdEt shows only the number 7, without its prefix.
        assertEquals(listOf("7", "Kopi Kenangan"), listOf(R.id.invoiceIdEt, R.id.clientNameTv).map { form.findViewById<TextView>(it).text.toString() })
        // A shipping fee of 10000 on top of the 240000 line gives 250,000.
        form.findViewById<XEditText>(R.id.shippingFeeEt).setText("10000")
        assertEquals("250,000", form.findViewById<TextView>(R.id.totalAmountTv).text.toString())
        for ((field, text) in listOf(R.id.remarkEt to "Thanks", R.id.internalNoteEt to "VIP", R.id.headerEt to "Order 12")) form.findViewById<XEditText>(field).setText(text)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Invoice updated", closeDialog())
        // The id, both dates and SignatureID come back as seeded. Shipping, TotalAmount and the
        // three texts take the edits.
        assertEquals(listOf("INV7", "2026-11-20", "2026-12-20", "10000", "250000", signature, "Thanks", "VIP", "Order 12"),
            listOf("InvoiceID", "DateTransaction", "DueDate", "Shipping", "TotalAmount", "SignatureID", "Remarks", "InternalNote", "Header").map { invoice()[it] })
    }

    @Test
    fun signsAnInvoiceAndUploadsTheSignature() {
        val company = standIn.loggedIn()
        standIn.bought(PackagesRoutes.STORAGE, "Storage", "10")
        seedInvoice(company)
        // MediaStoreStandIn is registered for MediaStore.AUTHORITY, so MediaStore inserts made
        // during this test go to its cache files.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = editFromList()
        form.findViewById<View>(R.id.signatureBt).performClick()
        // signAndSave draws on the pad and confirms, after which the form shows its signature
        // block.
        signAndSave(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.signatureInvoiceCl).visibility)

        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Invoice updated", closeDialog())
        // The save uploaded exactly one media row. The invoice points to it both by id and by the
        // server's media URL.
        val media = standIn.server.db.table("media").single()
        assertEquals(media["MediaID"].toString(), invoice()["SignatureID"])
        assertEquals(standIn.server.url() + "media/" + media["MediaID"], invoice()["SignatureMediaPath"])
        // opened again right after the save, the signed invoice stays open for editing
        assertEquals("7", editFromList().findViewById<TextView>(R.id.invoiceIdEt).text.toString())
    }

    @Test
    fun generatesAPaymentLinkThenCopiesAndSharesIt() {
        val (activity, company) = formWithALine()
        // a link needs the first reference; then its terms are agreed to
        activity.findViewById<View>(R.id.generatePaymentBt).performClick()
        // Without ref1, the first tap is refused with the required-reference message.
        assertEquals(activity.getString(R.string.reference_id_1_is_required), closeDialog())
        activity.findViewById<XEditText>(R.id.ref1Et).setText("PO-77")
        // The second tap shows the terms dialog; its positive button agrees, and the invoice is
        // saved together with its link.
        activity.findViewById<View>(R.id.generatePaymentBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals("Invoice saved", closeDialog())
        val link = invoice()["UrlPaymentLink"].toString()
        // The link is the server URL plus pay/, the company id and InvoiceID INV1.
        assertEquals(standIn.server.url() + "pay/$company/INV1", link)

        // the invoice opened again shows its link's row (and locks saving): the link is copied and shared from there
        val form = editFromList()
        // A reopened invoice that has a link shows the link row, and its save button is disabled.
        assertEquals(listOf(View.VISIBLE, false), listOf(form.findViewById<View>(R.id.paymentLinkTitleLl).visibility, form.findViewById<View>(R.id.toolbarSaveBt).isEnabled))
        form.findViewById<View>(R.id.copyGeneratePaymentImgBt).performClick()
        // The copy button puts the link in the clip's first item.
        assertEquals(link, form.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        form.findViewById<View>(R.id.paymentLinkTitleTv).performClick()
        // Tapping the link title starts a chooser; the intent it wraps carries the link as
        // EXTRA_TEXT.
        assertEquals(link, shadowOf(form).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anInvoiceOpenedFromTheListRightAfterASaveStaysOpenForEditing() {
        // Runs the whole create test first on this instance, so its saved INV1 and the same rule's
        // server are reused.
        createsAnInvoiceForAClientWithItsLinesAndTotal()
        val form = editFromList()
        assertEquals("1", form.findViewById<TextView>(R.id.invoiceIdEt).text.toString())
        // No dialog may still be showing once the edit form has opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}

/** Draws a stroke on the signature pad of the dialog (laid out as on a screen) and saves it. */
fun signAndSave(dialog: AlertDialog) {
    // Without a size the pad has no area to draw on; 400 x 200 holds every point below.
    val pad = dialog.findViewById<SignaturePad>(R.id.signature_pad)!!.apply { measure(0, 0); layout(0, 0, 400, 200) }
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f,
            MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 260f)) {
        // Each point has y = 100 - x / 4, so x from 10 to 260 gives y from 97.5 down to 35.
        // Together they make one stroke: DOWN, three MOVEs, then UP.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f - x / 4, 0))
    }
    // The dialog's positive button saves the drawn signature.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

/** The device's media store, which Robolectric has not: an inserted image is kept in a file whose path it answers as "_data". */
class MediaStoreStandIn : ContentProvider() {
    /**
     * Each inserted image's id is its index in this list. Nothing is ever removed, so ids stay
     * stable for the whole test.
     */
    private val files = mutableListOf<File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, files.apply { add(File(context!!.cacheDir, "media-$size.jpg")) }.size - 1L)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt()], ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(files[ContentUris.parseId(uri).toInt()].path)) }
    /**
     * Updates report one row changed without storing anything, and deletes report none.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri) = "image/jpeg"
}

