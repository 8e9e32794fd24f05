/*
 * Robolectric tests of the leads book opened from the dashboard's show-more-companies view. They
 * check its company and contact lists, the search field of each, and the broadcast flow. That flow
 * opens ChooseLeadsActivity and starts an SMS or email intent. leads() writes two leads of the
 * first lead company, and only one of them has a mobile number and an email. untitledLead copies a
 * lead into a new row without a title. chooseRina drives the broadcast dialog, then picks and
 * saves the single listed lead.
 */
package co.evnero.bosscompany.crm

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leadsbook.ChooseLeadsActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeadsBookTest {
    @get:Rule val standIn = StandInRule()

    /** Two leads, one with a mobile number, of the company's lead company Globex. */
    private fun leads() {
        val company = standIn.crmCompany()
        val new = standIn.status(company, "New", 1)
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        for ((name, hp) in listOf("Rina" to "0811", "Adi" to null))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to "Buyer", "HP" to hp, "EmailAddress" to hp?.let { "rina@globex.test" },
                "LeadStatusNo" to new["LeadStatusNo"], "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"],
                "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
    }

    private fun names(list: RecyclerView) =
        (0 until list.laidOut().childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.leadsNameTv).text.toString() }

    @Test
    fun listsContactsByNameAndCompaniesWithTheirLeadsAndSearches() {
        leads()
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()

        // The book opens on page 1, not page 0.
        assertEquals(1, book.findViewById<ViewPager>(R.id.leadsBookVp).currentItem)
        val companies = book.findViewById<RecyclerView>(R.id.leadsCompanyRv).laidOut()
        // The single lead company holds both leads, so its title reads "2 leads".
        assertEquals("2 leads", companies.getChildAt(0).findViewById<TextView>(R.id.leadsTitleTv).text.toString())
        val contacts = book.findViewById<RecyclerView>(R.id.leadsContactRv)
        assertEquals(listOf("Adi", "Rina"), names(contacts))

        // Setting the text alone filters the list. The lowercase query "rin" must match one
        // capitalised name.
        book.findViewById<XEditText>(R.id.leadsContactSearchXet).setText("rin")
        assertEquals(listOf("Rina"), names(book.findViewById(R.id.leadsContactRv)))
    }

    /** Sam, a lead of Globex with a mobile number and no title. */
    private fun untitledLead() {
        val lead = standIn.server.db.where("leads") { true }.first()
        // Every column except LeadNo is copied, so the insert assigns a new key. The copy keeps
        // the original's company, status and owner, and only name, title and mobile are
        // overridden.
        standIn.server.db.insert("leads", "LeadNo", lead.filterKeys { it != "LeadNo" } + mapOf("LeadName" to "Sam", "Title" to null, "HP" to "0822"))
    }

    @Test
    fun searchesTheContactsPastALeadWithoutATitle() {
        leads()
        untitledLead()
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()

        book.findViewById<XEditText>(R.id.leadsContactSearchXet).setText("rin")
        assertEquals(listOf("Rina"), names(book.findViewById(R.id.leadsContactRv)))
    }

    /** From the dashboard to the leads book's broadcast, [option] chosen, Rina (the one lead listed) picked and saved. */
    private fun chooseRina(option: Int): ChooseLeadsActivity {
        leads()
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()
        book.findViewById<View>(R.id.toolbarBroadcastBt).performClick()
        standIn.settle()
        // option is the id of the broadcast choice to tap in the dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        val choose = standIn.nextActivity(book, ChooseLeadsActivity::class.java).get()

        val list = choose.findViewById<RecyclerView>(R.id.chooseLeadsRv)
        // One lead is listed for each option used, because only one seeded lead has a mobile
        // number and an email.
        assertEquals(listOf("Rina"), names(list))
        list.getChildAt(0).performClick()
        choose.findViewById<View>(R.id.toolbarSubtitleSaveBt).performClick()
        return choose
    }

    @Test
    fun broadcastsAnSmsToTheChosenLeadsThatHaveAMobileNumber() {
        val choose = chooseRina(R.id.chooseBroadcastSmsTv)

        val sms = shadowOf(choose).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // The SMS URI lists the chosen mobile numbers, each followed by a semicolon. One chosen
        // lead gives its number plus one semicolon.
        assertEquals("0811;", sms.data!!.schemeSpecificPart)
    }

    @Test
    fun broadcastsAnEmailToTheChosenLead() {
        val choose = chooseRina(R.id.chooseBroadcastEmailTv)

        // The started intent wraps the email intent in EXTRA_INTENT, and the recipient addresses
        // are read from that inner intent.
        val mail = shadowOf(choose).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("rina@globex.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun searchesTheCompaniesByName() {
        leads()
        // A second lead company is added for the same CompanyID, with no leads.
        standIn.server.db.insert("leadCompanies", "LeadCompanyNo", mapOf("CompanyID" to standIn.server.db.where("leads") { true }.first()["CompanyID"], "LeadCompanyName" to "Initech"))
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()
        val search = book.findViewById<XEditText>(R.id.leadsCompanySearchXet)

        // The query has surrounding spaces and upper case, yet it must match only the seeded
        // company. Clearing the text brings both companies back in name order.
        search.setText(" GLO ")
        assertEquals(listOf("Globex"), names(book.findViewById(R.id.leadsCompanyRv)))
        search.setText("")
        assertEquals(listOf("Globex", "Initech"), names(book.findViewById(R.id.leadsCompanyRv)))
    }

    @Test
    fun offersALeadWithoutATitleForAnSmsBroadcast() {
        leads()
        untitledLead()
        val crm = standIn.openCrm()
        crm.findViewById<View>(R.id.showMoreCompaniesTv).performClick()
        val book = standIn.nextActivity(crm, LeadsBookActivity::class.java).get()
        book.findViewById<View>(R.id.toolbarBroadcastBt).performClick()
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseBroadcastSmsTv).performClick()
        val choose = standIn.nextActivity(book, ChooseLeadsActivity::class.java).get()

        // The untitled lead has a mobile number, so it is offered for SMS. The lead without a
        // mobile number is not.
        assertEquals(listOf("Rina", "Sam"), names(choose.findViewById(R.id.chooseLeadsRv)))
    }
}
