/*
 * Drives the CRM lead-company screens under Robolectric: creating a company from the lead form
 * with an industry and a map pin, viewing one with its leads, editing it, deleting it, and the
 * refusals for a company that still has leads or has no name. Each test seeds rows in the standIn
 * rule's server db, opens screens by tapping views, and follows each one with nextActivity. It
 * then checks both the db rows and what the screens show. The helpers globexWithLeads,
 * detailsFromDashboard and editFromLeadsBook must run rows first, then screens, because a screen
 * reads its rows when it opens.
 */
package co.evnero.bosscompany.crm

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.forResult
import co.evnero.bosscompany.map
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bosscompany.module.crm.leadcompany.manage.LeadCompanyIndustryActivity
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity
import co.evnero.bosscompany.module.crm.leadcompany.manage.MapLeadCompanyActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.google.android.gms.maps.model.LatLng
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric runs each test on the JVM with Android classes, so activities, dialogs and lists are
 * driven with performClick and read back directly.
 */
@RunWith(RobolectricTestRunner::class)
class LeadCompanyTest {
    @get:Rule val standIn = StandInRule()

    /** The company Globex with [names] as its leads; returns its row. */
    private fun globexWithLeads(vararg names: String): Map<String, Any> {
        // crmCompany returns the company id, which each lead inserted below carries as CompanyID.
        val company = standIn.crmCompany()
        // The New status row is kept so each lead can point at its LeadStatusNo.
        val new = standIn.status(company, "New", 1)
        // first() throws NoSuchElementException when nothing matches, so an employee row and a
        // lead-company row must already exist. The first of each becomes the owner and the company
        // of every lead.
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        for (name in names)
            // One lead per given name, all linked to the same company through LeadCompanyNo. With
            // no names the company has no leads, which the delete test relies on.
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to "Buyer",
                "LeadStatusNo" to new["LeadStatusNo"], "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"],
                "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
        // The returned map is the stored row itself. Callers cast it to MutableMap to add fields
        // before a screen loads, and read saved edits back from it.
        return globex
    }

    /** Globex's details, opened from the dashboard's recent companies. */
    private fun detailsFromDashboard(): LeadCompanyDetailsActivity {
        val crm = standIn.openCrm()
        // laidOut() comes before getChildAt because a RecyclerView creates no child views until it
        // is measured and laid out.
        crm.findViewById<RecyclerView>(R.id.recentCompaniesRv).laidOut().getChildAt(0).performClick()
        // get() yields the started details activity that the test's later lookups run on.
        return standIn.nextActivity(crm, LeadCompanyDetailsActivity::class.java).get()
    }

    /**
     * Converts the CharSequence to a String so it compares equal to the string literals in the
     * asserts.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun createsACompanyWithItsIndustryAndMapPinFromTheLeadForm() {
        val company = standIn.crmCompany()
        standIn.status(company, "New", 1)
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.newLeadFab).performClick()
        val leadForm = standIn.nextActivity(crm, ManageLeadActivity::class.java).get()
        leadForm.findViewById<View>(R.id.leadCompanyLl).performClick()
        // settle() lets the click's pending work run, so the company picker dialog exists before
        // getLatestDialog reads it.
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addCompanyBt).performClick()

        // forResult runs the block on the started form. The asserts right after each nested call,
        // such as the industry text after the picker, show the result has already reached the
        // caller when forResult returns.
        standIn.forResult(leadForm, ManageLeadCompanyActivity::class.java) { form ->
            form.findViewById<XEditText>(R.id.leadCompanyNameXet).setText("Initech")
            form.findViewById<XEditText>(R.id.leadCityXet).setText("Bandung")
            form.findViewById<View>(R.id.leadIndustryTv).performClick()
            standIn.forResult(form, LeadCompanyIndustryActivity::class.java) { picker ->
                picker.findViewById<RecyclerView>(R.id.leadIndustryRv).laidOut().getChildAt(0).performClick()
            }
            // Row 0 of the industry list is Retail, and the picked value comes back into the
            // form's industry field.
            assertEquals("Retail", text(form, R.id.leadIndustryTv))
            // The permission is granted before the pin button is tapped, and the map screen is
            // then expected to open.
            shadowOf(form.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            form.findViewById<View>(R.id.leadDropPinBt).performClick()
            standIn.forResult(form, MapLeadCompanyActivity::class.java) { map ->
                map.map().click(LatLng(-6.9, 107.6))
                // A single click leaves exactly one marker, at the clicked point. A second marker
                // would make this list two long.
                assertEquals(listOf(LatLng(-6.9, 107.6)), map.map().markers.map { it.position })
                map.findViewById<View>(R.id.saveFab).performClick()
            }
            // Once a pin is saved, the form shows the row for removing the coordinate.
            assertEquals(View.VISIBLE, form.findViewById<View>(R.id.leadRemoveCoordinateLl).visibility)
            form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        }

        // single() fails on zero or several matches, so exactly one company with the new name must
        // be stored.
        val row = standIn.server.db.where("leadCompanies") { it["LeadCompanyName"] == "Initech" }.single()
        // The coordinates are stored as the strings "-6.9" and "107.6" of the clicked point, next
        // to the picked industry and the typed city.
        assertEquals(listOf("Retail", "-6.9", "107.6", "Bandung"), listOf(row["Industry"], row["Latitude"], row["Longitude"], row["City"]))
        // Back on the lead form after the company is saved, its loading overlay is visible.
        assertEquals(View.VISIBLE, leadForm.findViewById<View>(R.id.loadingRl).visibility)
    }

    /**
     * Latitude and longitude are put into the company row before the screen opens, so its map gets
     * exactly one marker at that point.
     */
    @Test
    fun showsACompanyWithItsLeadsFromTheDashboard() {
        (globexWithLeads("Rina", "Adi") as MutableMap<String, Any>).putAll(mapOf("Latitude" to "-6.9", "Longitude" to "107.6"))
        val details = detailsFromDashboard()
        // settle() before the markers are read lets the details map finish its pending setup.
        standIn.settle()
        assertEquals(listOf(LatLng(-6.9, 107.6)), details.map(R.id.leadCoordinateMap).markers.map { it.position })

        assertEquals("Globex", text(details, R.id.companyNameTv))
        // Two leads were seeded, so the count reads "2 leads".
        assertEquals("2 leads", text(details, R.id.leadCompanyCountTv))
        assertEquals("Retail", text(details, R.id.leadIndustryTv))
        // No fax was seeded, so the fax row is GONE.
        assertEquals(View.GONE, details.findViewById<View>(R.id.leadFaxRl).visibility)
        details.findViewById<View>(R.id.leadCompanyLeadRl).performClick()
        standIn.settle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialogRv).laidOut()
        // Compared as a set, so the order of rows in the leads dialog does not matter.
        assertEquals(setOf("Rina", "Adi"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.leadNameTv).text.toString() }.toSet())
        list.getChildAt(0).performClick()
        val info = standIn.nextActivity(details, LeadInfoActivity::class.java).get()
        // The info screen receives fromCompany as true through its intent extras.
        assertEquals(true, info.intent.getBooleanExtra("fromCompany", false))
    }

    @Test
    fun editsACompanyOpenedFromTheLeadsBook() {
        val globex = globexWithLeads()
        // Destructuring takes the pair's first value as the details screen and its second as the
        // form.
        val (details, form) = editFromLeadsBook()
        assertEquals("Globex", text(form, R.id.leadCompanyNameXet))

        form.findViewById<XEditText>(R.id.leadCompanyNameXet).setText("Globex Corp")
        form.findViewById<XEditText>(R.id.leadWebsiteXet).setText("globex.test")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // Saving an edit asks for confirmation, which confirmDialog accepts.
        standIn.confirmDialog()

        // Read from the same stored row: the name and the website changed, while the untouched
        // industry kept its value.
        assertEquals(listOf("Globex Corp", "Retail", "globex.test"), listOf(globex["LeadCompanyName"], globex["Industry"], globex["WebsiteUrl"]))
        assertEquals(true, form.isFinishing)
        // The details screen behind the form shows the new name without being reopened, and its
        // website row is now visible.
        assertEquals("Globex Corp", text(details, R.id.companyNameTv))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.leadWebsiteRl).visibility)
    }

    @Test
    fun opensForEditACompanyWhosePhoneAndFaxHaveNoCountryCode() {
        (globexWithLeads() as MutableMap<String, Any>).putAll(mapOf("PhoneNumber" to "0215551234", "Fax" to "0215559876"))
        val (_, form) = editFromLeadsBook()

        // Numbers with no country code appear in the fields exactly as stored, with no prefix
        // added and no digits dropped.
        assertEquals(listOf("0215551234", "0215559876"), listOf(text(form, R.id.leadPhoneNumberXet), text(form, R.id.leadFaxXet)))
    }

    @Test
    fun deletesACompanyAfterConfirming() {
        // A company with no leads, which is the case where deletion goes through.
        globexWithLeads()
        val details = detailsFromDashboard()
        details.findViewById<View>(R.id.deleteLeadCompanyBt).performClick()
        standIn.confirmDialog()

        // No company rows remain after the confirmed delete.
        assertEquals(0, standIn.server.db.where("leadCompanies") { true }.size)
        // The details screen closes after a successful delete.
        assertEquals(true, details.isFinishing)
    }

    @Test
    fun aCompanyThatStillHasLeadsIsNotDeleted() {
        // One lead is enough to keep the company from being deleted.
        globexWithLeads("Rina")
        val details = detailsFromDashboard()
        details.findViewById<View>(R.id.deleteLeadCompanyBt).performClick()
        standIn.confirmDialog()

        // The row count stays at one and a dialog gives the refusal message, while the details
        // screen stays open.
        assertEquals(1, standIn.server.db.where("leadCompanies") { true }.size)
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This company still has leads", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(false, details.isFinishing)
    }

    @Test
    fun aCompanyWithoutANameIsRefusedAndTheFormStaysOpen() {
        // Only a status is created before the CRM screen opens. The company row that already
        // exists is counted below.
        standIn.status(standIn.crmCompany(), "New", 1)
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.newCompanyFab).performClick()
        val form = standIn.nextActivity(crm, ManageLeadCompanyActivity::class.java).get()
        // Only an e-mail is filled in, so the name stays empty.
        form.findViewById<XEditText>(R.id.leadEmailXet).setText("sales@initech.test")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // No confirmation is accepted here, unlike the edit flow. settle() lets the save request
        // and its error reach the screen.
        standIn.settle()

        // Still one row, so nothing was added for the refused form.
        assertEquals(1, standIn.server.db.where("leadCompanies") { true }.size)
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title is the request_error string, and its message names the missing field.
        assertEquals(form.getString(R.string.request_error), refusal.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("leadCompanyName is required", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(false, form.isFinishing)
    }

    @Test
    fun aCompanyOpenedFromALeadCanBeNeitherEditedNorDeleted() {
        // A lead is needed so the leads book has a contact row to open.
        globexWithLeads("Rina")
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()
        // Row 0 of the contacts list is the single seeded lead.
        book.findViewById<RecyclerView>(R.id.leadsContactRv).laidOut().getChildAt(0).performClick()
        val info = standIn.nextActivity(book, LeadInfoActivity::class.java).get()
        // Tapping the company row on the lead's info page opens that company's details.
        info.findViewById<View>(R.id.leadCompanyRl).performClick()
        val details = standIn.nextActivity(info, LeadCompanyDetailsActivity::class.java).get()

        assertEquals("Globex", text(details, R.id.companyNameTv))
        // On a company reached this way, both the edit button and the delete button are GONE.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.editLeadCompanyBt, R.id.deleteLeadCompanyBt).map { details.findViewById<View>(it).visibility })
    }

    /** Opens the leads book's first company from the CRM screen and taps its edit button: its details screen and the form. */
    private fun editFromLeadsBook(): Pair<LeadCompanyDetailsActivity, ManageLeadCompanyActivity> {
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()
        // leadsCompanyRv is the book's list of companies, whereas leadsContactRv lists the leads.
        book.findViewById<RecyclerView>(R.id.leadsCompanyRv).laidOut().getChildAt(0).performClick()
        val details = standIn.nextActivity(book, LeadCompanyDetailsActivity::class.java).get()
        // The edit button opens the form already filled with this company's fields.
        details.findViewById<View>(R.id.editLeadCompanyBt).performClick()
        val form = standIn.nextActivity(details, ManageLeadCompanyActivity::class.java).get()
        return details to form
    }
}
