/*
 * Covers the lead info screens: the full info page reached from the lead details; its contact
 * buttons, which start dial, e-mail, browser, sms and map intents; editing and deleting; and the
 * ways into it from a company, a statistic and the leads book. rina seeds one company, one status
 * and one lead with contact fields, and first merges any extra fields into the company row.
 * openDetails opens that lead from the dashboard, and openInfo goes one screen further. Tests
 * check the started intents through Robolectric's shadow of the activity, along with the shown
 * texts and the db rows.
 */
package co.evnero.bosscompany.crm

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LeadInfoTest {
    @get:Rule val standIn = StandInRule()

    /** Rina of Globex with a mobile number, e-mail, Facebook account, website and city. */
    private fun rina(companyData: Map<String, Any?> = emptyMap()) {
        // The returned id becomes the lead's CompanyID.
        val company = standIn.crmCompany()
        val new = standIn.status(company, "New", 1)
        val owner = standIn.server.db.where("employees") { true }.first()
        // first() throws if no lead-company row exists. The first one becomes this lead's company.
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // putAll changes the stored company row in place before the lead and the screens that read
        // it exist. The default empty map changes nothing.
        globex.putAll(companyData)
        // HP holds the mobile number that the dial and sms tests expect back, space included. No
        // telephone field is set.
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "Title" to "Buyer", "HP" to "62 811", "IsMale" to "1",
            "EmailAddress" to "rina@globex.test", "FacebookAccount" to "rina.w", "WebsiteUrl" to "globex.test", "City" to "Bandung",
            "LeadStatusNo" to new["LeadStatusNo"], "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"],
            "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
    }

    /** Rina's details, opened from the dashboard's latest leads. */
    private fun openDetails(companyData: Map<String, Any?> = emptyMap()): LeadDetailsActivity {
        rina(companyData)
        val crm = standIn.openCrm()
        // Row 0 of the latest leads is this single lead.
        crm.findViewById<RecyclerView>(R.id.latestLeadsRv).laidOut().getChildAt(0).performClick()
        return standIn.nextActivity(crm, LeadDetailsActivity::class.java).get()
    }

    /** The full info page, opened with "view details" on the details screen's basic info tab. */
    private fun openInfo(): LeadInfoActivity {
        val details = openDetails()
        // The view-details link on the basic info tab opens the full info page.
        details.findViewById<View>(R.id.leadBasicInfoViewDetailsTv).performClick()
        return standIn.nextActivity(details, LeadInfoActivity::class.java).get()
    }

    /**
     * Reads a TextView on the info screen as a String, so it compares equal to string literals.
     */
    private fun LeadInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheLeadsInfoAndDialsItsMobileNumber() {
        val info = openInfo()

        // The company and owner names come from their own rows through the lead's LeadCompanyNo
        // and EmployeeNo, while the rest comes from the lead row.
        assertEquals(listOf("Rina", "Buyer", "Globex", "Budi Sales", "Bandung"),
            listOf(R.id.leadNameTv, R.id.leadTitleTv, R.id.leadCompanyTv, R.id.leadOwnerTv, R.id.leadCityTv).map { info.text(it) })
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.otherInfoTv).visibility)
        // The telephone row is GONE because only HP was seeded.
        assertEquals(View.GONE, info.findViewById<View>(R.id.leadTelephoneNumberRl).visibility)

        info.findViewById<View>(R.id.leadPhoneNumberIv).performClick()
        // nextStartedActivity returns the intent that the click passed to startActivity, without
        // launching anything.
        val dial = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // schemeSpecificPart is the number after the scheme, kept exactly as stored with its
        // space.
        assertEquals("62 811", dial.data!!.schemeSpecificPart)
    }

    @Test
    fun writesAnEmailToTheLead() {
        val info = openInfo()
        info.findViewById<View>(R.id.leadEmailIv).performClick()

        // The started intent is a chooser, with the send intent inside it under EXTRA_INTENT, as
        // Intent.createChooser builds it.
        val send = shadowOf(info).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // EXTRA_EMAIL is a String array of recipients, here just the lead's address.
        assertEquals(listOf("rina@globex.test"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun opensTheSocialAccountAndTheWebsiteWithAScheme() {
        val info = openInfo()
        info.findViewById<View>(R.id.leadFacebookIv).performClick()
        // Only the account name is stored, and the started intent carries the full profile address
        // built from it.
        assertEquals("https://www.facebook.com/rina.w", shadowOf(info).nextStartedActivity.dataString)

        info.findViewById<View>(R.id.leadWebsiteIv).performClick()
        assertEquals("http://globex.test", shadowOf(info).nextStartedActivity.dataString)
    }

    @Test
    fun editsTheLeadAndShowsTheSavedInfoWhileANewerLeadIsListed() {
        val info = openInfo()
        val rina = standIn.server.db.where("leads") { true }.single()
        // A copy of the lead that differs only in LeadNo and name, inserted after the info page
        // opened. The lists now hold a newer lead than the one being edited.
        standIn.server.db.insert("leads", "LeadNo", rina.filterKeys { it != "LeadNo" } + ("LeadName" to "Sam"))
        info.findViewById<View>(R.id.leadEditBt).performClick()
        val form = standIn.nextActivity(info, ManageLeadActivity::class.java).get()
        form.findViewById<XEditText>(R.id.leadNameXet).setText("Rina Wijaya")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // Saving the form asks for confirmation.
        standIn.confirmDialog()

        // rina is the stored row itself, so it shows the saved name.
        assertEquals("Rina Wijaya", rina["LeadName"])
        // The info page shows the edited lead, not the lead inserted after it.
        assertEquals("Rina Wijaya", info.text(R.id.leadNameTv))
    }

    @Test
    fun deletesTheLeadAndCloses() {
        val info = openInfo()
        info.findViewById<View>(R.id.leadDeleteBt).performClick()
        standIn.confirmDialog()

        // No lead rows remain after the confirmed delete.
        assertEquals(0, standIn.server.db.where("leads") { true }.size)
        assertTrue(info.isFinishing)
    }

    @Test
    fun opensTheLeadsCompanyWithoutItsLeadsList() {
        val info = openInfo()
        info.findViewById<View>(R.id.leadCompanyRl).performClick()

        val company = standIn.nextActivity(info, LeadCompanyDetailsActivity::class.java).get()
        assertEquals("Globex", company.findViewById<TextView>(R.id.companyNameTv).text.toString())
        // fromLead is true on a company screen opened from a lead.
        assertTrue(company.fromLead)
    }

    @Test
    fun aLeadOpenedFromItsCompanyCanBeNeitherEditedNorDeleted() {
        rina()
        val crm = standIn.openCrm()
        // The path goes from the dashboard's recent companies to the company's leads dialog, and
        // then to row 0 of that dialog.
        crm.findViewById<RecyclerView>(R.id.recentCompaniesRv).laidOut().getChildAt(0).performClick()
        val company = standIn.nextActivity(crm, LeadCompanyDetailsActivity::class.java).get()
        company.findViewById<View>(R.id.leadCompanyLeadRl).performClick()
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialogRv).laidOut().getChildAt(0).performClick()

        val info = standIn.nextActivity(company, LeadInfoActivity::class.java).get()
        assertEquals("Rina", info.text(R.id.leadNameTv))
        // The edit and delete buttons are INVISIBLE here rather than GONE, and the company row is
        // disabled.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(R.id.leadEditBt, R.id.leadDeleteBt).map { info.findViewById<View>(it).visibility })
        assertEquals(false, info.findViewById<View>(R.id.leadCompanyRl).isEnabled)
    }

    @Test
    fun opensALeadPickedInTheSourceStatistic() {
        rina()
        val crm = standIn.openCrm()
        val pager = crm.findViewById<ViewPager>(R.id.leadsChartVp)
        // A ViewPager creates its page views only once it is measured. measure(0, 0) passes
        // UNSPECIFIED specs, and the layout gives it 1000 by 1000 pixels.
        pager.measure(0, 0); pager.layout(0, 0, 1000, 1000)
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.crmChartLabelTv).text.toString() == "Lead source statistic" }.performClick()
        val chart = standIn.nextActivity(crm, PieChartDetailsActivity::class.java).get()
        // Row 0 of the statistic's list opens a dialog of leads, whose row 0 is the seeded lead.
        chart.findViewById<RecyclerView>(R.id.crmStatsRv).laidOut().getChildAt(0).performClick()
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialogRv).laidOut().getChildAt(0).performClick()

        assertEquals("Rina", standIn.nextActivity(chart, LeadInfoActivity::class.java).get().text(R.id.leadNameTv))
    }

    @Test
    fun opensTheTappedContactOfTheLeadsBook() {
        val company = standIn.crmCompany()
        val new = standIn.status(company, "New", 1)
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // Two leads with no title or contact fields are inserted, one after the other.
        for (name in listOf("Rina", "Adi"))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "LeadStatusNo" to new["LeadStatusNo"],
                "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()

        // Row 1 is tapped and the first-inserted lead is expected, so the list does not follow
        // insert order, and the tapped row, not row 0, must be the one opened.
        book.findViewById<RecyclerView>(R.id.leadsContactRv).laidOut().getChildAt(1).performClick()
        assertEquals("Rina", standIn.nextActivity(book, LeadInfoActivity::class.java).get().text(R.id.leadNameTv))
    }

    @Test
    fun textsTheLeadFromTheBasicInfoTab() {
        val details = openDetails()
        details.findViewById<View>(R.id.leadPhoneMessageIv).performClick()

        val sms = shadowOf(details).nextStartedActivity
        // The data uses the sms scheme, and the part after it is HP as stored.
        assertEquals("sms", sms.data!!.scheme)
        assertEquals("62 811", sms.data!!.schemeSpecificPart)
    }

    @Test
    fun showsTheCompanysPlaceOnAMap() {
        // Coordinates and a street address are merged into the company row before the lead is
        // inserted.
        val details = openDetails(mapOf("StreetAddress" to "Jl. Asia 1", "Latitude" to "-6.9", "Longitude" to "107.6"))
        details.findViewById<View>(R.id.leadOfficeAddressIv).performClick()

        val map = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The map intent's data starts with the company's latitude and longitude strings joined by
        // a comma.
        assertTrue(map.dataString!!.startsWith("-6.9,107.6"))
    }

    @Test
    fun saysSoWhenTheCompanyHasNoPlace() {
        // Only a street address is set, with no coordinates.
        val details = openDetails(mapOf("StreetAddress" to "Jl. Asia 1"))
        details.findViewById<View>(R.id.leadOfficeAddressIv).performClick()

        // Nothing is started, so nextStartedActivity is null.
        assertEquals(null, shadowOf(details).nextStartedActivity)
        // A toast with the location_not_set text is shown instead.
        assertEquals(details.getString(R.string.location_not_set), ShadowToast.getTextOfLatestToast())
    }
}
