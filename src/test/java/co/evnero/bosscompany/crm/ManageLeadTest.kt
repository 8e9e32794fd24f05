/*
 * Robolectric tests of the lead form, ManageLeadActivity, opened from the dashboard's new-lead
 * button. newLeadForm writes a company and a status, then fills the name and title and picks the
 * source, owner and company through their dialogs. Each test adds its own fields, presses the
 * toolbar save and reads the single leads row. Two tests then reopen the lead through its details
 * screen to check the creator line and the prefilled edit form. The rest check email validation
 * and a stored mobile number without a country code.
 */
package co.evnero.bosscompany.crm

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Index 1 of the source list is picked, which is later stored as LeadSourceNo "2". The
        // owner and company pickers use pickInDialog's default position.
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

        // single() fails on zero rows or on more than one, so the save must insert exactly one
        // lead.
        val lead = standIn.server.db.where("leads") { true }.single()
        assertEquals("Rina Wijaya", lead["LeadName"])
        assertEquals("2", lead["LeadSourceNo"])
        assertEquals("rina@globex.test", lead["EmailAddress"])
        assertEquals("Bandung", lead["City"])
        // The stored mobile number has a prefix and a space before the typed digits, so only the
        // suffix is checked.
        assertEquals(true, lead["HP"].toString().endsWith(" 81234567"))
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(form.getString(R.string.lead_created), done.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun theNewLeadsDetailsNameItsCreator() {
        newLeadForm().findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val crm = standIn.openCrm()
        crm.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.latestLeadsRv).laidOut().getChildAt(0).performClick()
        val created = standIn.nextActivity(crm, LeadDetailsActivity::class.java).get().findViewById<TextView>(R.id.leadCreatedOnTv).text.toString()
        // The message passed to assertTrue is the actual text, so a failure shows it.
        assertTrue(created, created.startsWith("Created by acme01 "))
    }

    @Test
    fun anInvalidEmailIsRefusedBeforeSending() {
        val form = newLeadForm()
        form.findViewById<XEditText>(R.id.leadEmailXet).setText("rina@")

        form.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // No row must exist, so the bad email is refused before any request is sent.
        assertEquals(0, standIn.server.db.where("leads") { true }.size)
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(form.getString(R.string.the_email_field_must_contain_a_valid_email_address), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun sendsGenderBirthDateEducationAndSocialLinksAndFillsThemInOnEdit() {
        val form = newLeadForm()
        form.findViewById<View>(R.id.leadGenderLl).performClick()
        standIn.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            findViewById<RadioButton>(R.id.femaleRb)!!.performClick()
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        standIn.settle()
        form.findViewById<View>(R.id.leadBirthDateLl).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months are zero-based, so month index 4 is stored as month 05 in
            // BirthDate.
            updateDate(1990, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        standIn.settle()
        // The arrow reveals the other-info fields before they are filled.
        form.findViewById<View>(R.id.otherInfoArrowIv).performClick()
        val fields = mapOf(R.id.leadDegreeXet to "Degree", R.id.leadFieldOfStudyXet to "FieldOfStudy", R.id.leadSchoolXet to "School",
            R.id.leadFacebookXet to "FacebookAccount", R.id.leadTwitterXet to "TwitterAccount", R.id.leadInstagramXet to "InstagramAccount",
            R.id.leadLinkedInXet to "LinkedInAccount", R.id.leadWebsiteXet to "WebsiteUrl")
        // Each field gets its own column name in lowercase, so the expected stored value follows
        // from the map.
        fields.forEach { (id, column) -> form.findViewById<XEditText>(id).setText(column.lowercase()) }
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // This is a lambda, so each call queries the db again and the check after the edit sees
        // the updated row.
        val stored = { standIn.server.db.where("leads") { true }.single() }
        // Choosing female is expected to store IsMale as "0".
        val expected = fields.values.associateWith { it.lowercase() } + mapOf("IsMale" to "0", "BirthDate" to "1990-05-17")
        assertEquals(expected, expected.keys.associateWith { stored()[it] })

        val crm = standIn.openCrm()
        crm.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.latestLeadsRv).laidOut().getChildAt(0).performClick()
        val details = standIn.nextActivity(crm, LeadDetailsActivity::class.java).get()
        shadowOf(details).clickMenuItem(R.id.itemEditLead)
        val edit = standIn.nextActivity(details, ManageLeadActivity::class.java).get()
        assertEquals(fields.values.map { it.lowercase() }, fields.keys.map { edit.findViewById<XEditText>(it).text.toString() })
        // The edit form shows the stored birth date as day, English month name and year.
        assertEquals("17 May 1990", edit.findViewById<TextView>(R.id.leadBirthDateTv).text.toString())
        edit.findViewById<View>(R.id.leadGenderLl).performClick()
        standIn.settle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.femaleRb)!!.isChecked)

        edit.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.confirmDialog()
        // Saving the edit unchanged must leave every one of these columns as before.
        assertEquals(expected, expected.keys.associateWith { stored()[it] })
    }

    @Test
    fun opensForEditALeadWhoseMobileNumberHasNoCountryCode() {
        newLeadForm().findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // The stored row's map is changed in place to a mobile number without a country code
        // before the lead is opened again.
        standIn.server.db.where("leads") { true }.single()["HP"] = "081234567"

        val crm = standIn.openCrm()
        crm.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.latestLeadsRv).laidOut().getChildAt(0).performClick()
        val details = standIn.nextActivity(crm, LeadDetailsActivity::class.java).get()
        shadowOf(details).clickMenuItem(R.id.itemEditLead)
        val edit = standIn.nextActivity(details, ManageLeadActivity::class.java).get()
        // The edit form must show that number as stored, without adding or stripping anything.
        assertEquals("081234567", edit.findViewById<XEditText>(R.id.leadPhoneNumberXet).text.toString())
    }
}
