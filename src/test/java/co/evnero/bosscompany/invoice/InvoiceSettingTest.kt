/*
 * Robolectric tests drive the invoice settings screen opened from the invoice dashboard's settings
 * menu and save it with the toolbar button. Each save is then checked twice: once in the
 * invoice_templates row that the server held by standIn keeps for the logged-in company, and once
 * in the new-invoice form opened afterwards from the dashboard's add buttons. The company id
 * returned by standIn.loggedIn() selects that template row. Each test calls standIn.settle() after
 * a save and before it reads the result dialog or the database. The template is read before the
 * form is opened, so the form shows what that save wrote.
 */
package co.evnero.bosscompany.invoice

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.signup.closeDialog
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.bought
import co.evnero.bosscompany.loggedIn
import com.thebluealliance.spectrum.SpectrumPalette
import com.xw.repo.XEditText
import java.io.File
import standin.routes.PackagesRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceSettingTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun savesThePrefixHeaderAndFooterThatNewInvoicesTake() {
        // The company id returned here is the key that every template lookup below filters
        // CompanyID on.
        val company = standIn.loggedIn()
        val dashboard = standIn.invoiceDashboard()
        val settings = standIn.opened(dashboard, InvoiceSettingActivity::class.java, visible = true) { shadowOf(dashboard).clickMenuItem(R.id.itemSettings) }
        settings.findViewById<XEditText>(R.id.prefixEt).setText("BILL")
        settings.findViewById<XEditText>(R.id.headerEt).setText("Thank you for your order")
        settings.findViewById<XEditText>(R.id.footerEt).setText("Payable within 14 days")
        settings.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // The save ends in an AlertDialog, and its message text is what gets compared; the latest
        // dialog is the one that save showed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Settings saved", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs anything the positive button queued, so the isFinishing
        // check sees the settings screen closing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)
        // single() fails on zero or several rows, so the save has to leave exactly one template
        // row for the company.
        val template = standIn.server.db.where("invoice_templates") { it["CompanyID"] == company }.single()
        assertEquals(listOf("BILL", "Thank you for your order", "Payable within 14 days"), listOf(template["Prefix"], template["Header"], template["Footer"]))

        // tapped clicks addFab and then addInvoiceFab on the dashboard and returns the
        // InvoiceManageActivity that was started; only the prefix and footer are checked on that
        // form, not the header.
        val form = standIn.tapped(dashboard, InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab)
        assertEquals("BILL", form.findViewById<TextView>(R.id.prefixTv).text.toString())
        assertEquals("Payable within 14 days", form.findViewById<XEditText>(R.id.footerEt).text.toString())
    }

    @Test
    fun aKindFieldLeftBlankKeepsTheKindShownAndTheNextInvoiceOpens() {
        val company = standIn.loggedIn()
        val dashboard = standIn.invoiceDashboard()
        val settings = standIn.opened(dashboard, InvoiceSettingActivity::class.java, visible = true) { shadowOf(dashboard).clickMenuItem(R.id.itemSettings) }
        // Blanks three fields; the database check below expects each of the three to be stored as
        // "1" rather than as an empty value.
        listOf(R.id.taxTypeEt, R.id.discountTypeEt, R.id.discountValueEt).forEach { settings.findViewById<XEditText>(it).setText("") }
        settings.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Settings saved", closeDialog())
        val template = standIn.server.db.where("invoice_templates") { it["CompanyID"] == company }.single()
        assertEquals(listOf("1", "1", "1"), listOf(template["TaxTypeID"], template["DiscountTypeID"], template["DiscountValueID"]))

        val form = standIn.tapped(dashboard, InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab, visible = true)
        // After the blank save, both the tax row and the discount row stay visible on a new
        // invoice form.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.taxItemLl, R.id.discountItemLl).map { form.findViewById<View>(it).visibility })
    }

    /**
     * Flattens a view tree depth first with the root first, so nested widgets of a dialog can be
     * searched by type or class; a view that is not a ViewGroup yields just itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun uploadsTheLogoAndSignatureAndSavesTheAccentColourPicked() {
        val company = standIn.loggedIn()
        // Buys the storage package before any upload is attempted.
        standIn.bought(PackagesRoutes.STORAGE, "Storage", "10")
        val dashboard = standIn.invoiceDashboard()
        val settings = standIn.opened(dashboard, InvoiceSettingActivity::class.java, visible = true) { shadowOf(dashboard).clickMenuItem(R.id.itemSettings) }

        settings.findViewById<View>(R.id.colorTv).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // single() fails unless the colour picker dialog holds exactly one SpectrumPalette.
        val palette = picker.window!!.decorView.all().filterIsInstance<SpectrumPalette>().single()
        // Measures the palette at an exact width of 600 with an unspecified height, as a layout
        // pass would, before its children are searched for a ColorItem.
        palette.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0)
        // Clicks the first palette item; the colour text check below expects that item's value
        // once the positive button is pressed.
        palette.all().first { it.javaClass.simpleName == "ColorItem" }.performClick()
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("#1565C0", settings.findViewById<TextView>(R.id.colorTv).text.toString())

        // Registers MediaStoreStandIn under the MediaStore authority before the signature dialog
        // opens, so content resolver calls on that authority reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, android.provider.MediaStore.AUTHORITY)
        settings.findViewById<View>(R.id.signatureBt).performClick()
        signAndSave(ShadowDialog.getLatestDialog() as AlertDialog)
        // Writes an 8 by 8 ARGB bitmap as a PNG into the cache directory, to be returned as the
        // picked logo.
        val logo = File(settings.cacheDir, "logo.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        settings.findViewById<View>(R.id.companyIv).performClick()
        val pick = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the ACTION_GET_CONTENT request with a file Uri to that PNG, as a picker would.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(logo)))
        settings.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Settings saved", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // the logo and the signature went up, each kept under its own id
        val template = standIn.server.db.where("invoice_templates") { it["CompanyID"] == company }.single()
        // Compared as sets, the ids of all media rows have to equal the template's logo and
        // signature ids, so no other media row was written.
        assertEquals(standIn.server.db.table("media").map { it["MediaID"].toString() }.toSet(), setOf(template["MediaID"], template["SignatureID"]))
        // Stored paths are the server url followed by media/ and the id; removing the url prefix
        // leaves only that relative part.
        assertEquals(listOf("media/" + template["MediaID"], "media/" + template["SignatureID"], "#1565C0"),
            listOf(template["LogoMediaPath"].toString().removePrefix(standIn.server.url()), template["SignatureMediaPath"].toString().removePrefix(standIn.server.url()),
                template["InvoiceColorAccent"]))
        // a new invoice opened next starts on its own calls, with the settings' prefix
        val form = standIn.tapped(dashboard, InvoiceManageActivity::class.java, R.id.addFab, R.id.addInvoiceFab)
        // No prefix was typed in this test, and the form is expected to show INV.
        assertEquals("INV", form.findViewById<TextView>(R.id.prefixTv).text.toString())
    }
}

