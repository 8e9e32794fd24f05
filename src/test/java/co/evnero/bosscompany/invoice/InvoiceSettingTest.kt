package co.evnero.bosscompany.invoice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import co.evnero.bosscompany.settings.loggedInCompany
import com.xw.repo.XEditText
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
        val company = loggedInCompany(standIn.server)["CompanyID"].toString()
        val settings = Robolectric.buildActivity(InvoiceSettingActivity::class.java).setup().visible().get()
        standIn.settle()
        settings.findViewById<XEditText>(R.id.prefixEt).setText("BILL")
        settings.findViewById<XEditText>(R.id.headerEt).setText("Thank you for your order")
        settings.findViewById<XEditText>(R.id.footerEt).setText("Payable within 14 days")
        settings.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Settings saved", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)
        val template = standIn.server.db.where("invoice_templates") { it["CompanyID"] == company }.single()
        assertEquals(listOf("BILL", "Thank you for your order", "Payable within 14 days"), listOf(template["Prefix"], template["Header"], template["Footer"]))

        val form = Robolectric.buildActivity(InvoiceManageActivity::class.java).setup().get()
        standIn.settle()
        assertEquals("BILL", form.findViewById<TextView>(R.id.prefixTv).text.toString())
        assertEquals("Payable within 14 days", form.findViewById<XEditText>(R.id.footerEt).text.toString())
    }
}
