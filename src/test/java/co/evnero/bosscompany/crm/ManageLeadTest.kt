package co.evnero.bosscompany.crm

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ManageLeadTest {
    @get:Rule val standIn = StandInRule()

    /** The new-lead form opened from the dashboard's add button, with name, title, source, owner and company filled. */
    private fun newLeadForm(): ManageLeadActivity {
        val company = standIn.crmCompany()
        standIn.status(company, "New", 1)
        val crm = standIn.openCrm()
        crm.findViewById<android.view.View>(R.id.newLeadFab).performClick()
        val form = standIn.nextActivity(crm, ManageLeadActivity::class.java).get()
        form.findViewById<XEditText>(R.id.leadNameXet).setText("Rina Wijaya")
        form.findViewById<XEditText>(R.id.leadTitleXet).setText("Purchasing head")
        form.findViewById<android.view.View>(R.id.leadSourceLl).performClick()
        standIn.pickInDialog(R.id.dialogRv, 1)
        form.findViewById<android.view.View>(R.id.leadEmployeeLl).performClick()
        standIn.pickInDialog(R.id.dialogRv)
        form.findViewById<android.view.View>(R.id.leadCompanyLl).performClick()
        standIn.pickInDialog(R.id.leadCompanyRv)
        return form
    }

    @Test
    fun createsALeadWithItsContactData() {
        val form = newLeadForm()
        form.findViewById<XEditText>(R.id.leadPhoneNumberXet).setText("81234567")
        form.findViewById<XEditText>(R.id.leadEmailXet).setText("rina@globex.test")
        form.findViewById<XEditText>(R.id.leadCityXet).setText("Bandung")

        form.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val lead = standIn.server.db.where("leads") { true }.single()
        assertEquals("Rina Wijaya", lead["LeadName"])
        assertEquals("2", lead["LeadSourceNo"])
        assertEquals("rina@globex.test", lead["EmailAddress"])
        assertEquals("Bandung", lead["City"])
        assertEquals(true, lead["HP"].toString().endsWith(" 81234567"))
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(form.getString(R.string.lead_created), done.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun anInvalidEmailIsRefusedBeforeSending() {
        val form = newLeadForm()
        form.findViewById<XEditText>(R.id.leadEmailXet).setText("rina@")

        form.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertEquals(0, standIn.server.db.where("leads") { true }.size)
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(form.getString(R.string.the_email_field_must_contain_a_valid_email_address), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}

