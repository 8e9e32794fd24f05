/*
 * Exercises the invoice client form and list reached from the invoice dashboard. The tests create
 * a client with a sales employee and a map place, edit and delete it, search the list, and pick a
 * place with or without the location permission. manage opens the form either empty, through the
 * add menu's two buttons, or filled, by tapping the dashboard's first client row. Map picks go
 * through forResult, which runs InvoiceClientMapActivity and returns its result to the form. After
 * each save the test checks the rows on standIn's server.
 */
package co.evnero.bosscompany.invoice

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.module.invoice.InvoiceClientActivity
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity
import co.evnero.bosscompany.module.invoice.InvoiceClientMapActivity
import co.evnero.bosscompany.forResult
import co.evnero.bosscompany.map
import com.google.android.gms.maps.model.LatLng
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.loggedIn
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.signup.closeDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceClientTest {
    @get:Rule val standIn = StandInRule()

    /** The client form as the dashboard opens it: empty from its add menu, or with the [first] client it lists. */
    private fun manage(first: Boolean = false): InvoiceClientManageActivity = standIn.invoiceDashboard().let { dashboard ->
        if (!first) standIn.tapped(dashboard, InvoiceClientManageActivity::class.java, R.id.addFab, R.id.addClientFab)
        else standIn.opened(dashboard, InvoiceClientManageActivity::class.java) { dashboard.findViewById<RecyclerView>(R.id.clientRv).tapRow(0) }
    }

    /**
     * Sets the text of one of the form's XEditText fields.
     */
    private fun InvoiceClientManageActivity.type(id: Int, text: String) = findViewById<XEditText>(id).setText(text)

    @Test
    fun createsAClientWithItsSalesEmployeeThenEditsAndDeletesIt() {
        val companyId = standIn.loggedIn()
        // The returned row holds the EmployeeNo that the insert generated, which the saved client
        // must carry.
        val employee = standIn.server.db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Ana Putri", "CompanyID" to companyId))
        manage().apply {
            standIn.settle()
            type(R.id.companyNameEt, "Kopi Kenangan"); type(R.id.companyAddressEt, "Jl. Sudirman 5"); type(R.id.personEmailEt, "buyer@kopi.test")
            findViewById<android.view.View>(R.id.employeeNameTv).performClick()
            // The employee picker is a platform android.app.AlertDialog; item 0 is the only stored
            // employee.
            shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(0)
            assertEquals("Ana Putri", findViewById<TextView>(R.id.employeeNameTv).text.toString())
            // the client's place: a tap on the map puts a pin there, a tap on the pin takes it
            shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            // Location is granted just before, so the map button here runs with the permission
            // held.
            findViewById<android.view.View>(R.id.mapBt).performClick()
            // In the picker, a tap on the map drops a pin there and a tap on that pin chooses it;
            // the form then shows one marker at the same point.
            standIn.forResult(this, InvoiceClientMapActivity::class.java) { picker ->
                picker.map().click(LatLng(-6.2, 106.8))
                picker.map().click(picker.map().markers.single())
            }
            assertEquals(listOf(LatLng(-6.2, 106.8)), map().markers.map { it.position })
            // settle lets the save request finish; closeDialog returns the message of the dialog
            // it closes.
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Client created", closeDialog())
        }
        // single() fails if the save stored no row or more than one for the company.
        val row = standIn.server.db.where("invoice_clients") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Kopi Kenangan", "Jl. Sudirman 5", "buyer@kopi.test", employee["EmployeeNo"].toString()),
            listOf(row["CompanyClientName"], row["CompanyClientAddress"], row["CompanyClientPersonEmail"], row["EmployeeNo"].toString()))
        // Coordinates are stored as the strings "-6.2" and "106.8".
        assertEquals(listOf("-6.2", "106.8"), listOf(row["CompanyClientLatitude"], row["CompanyClientLongitude"]))

        manage(first = true).apply {
            standIn.settle()
            assertEquals("Kopi Kenangan", findViewById<XEditText>(R.id.companyNameEt).text.toString())
            type(R.id.personNameEt, "Budi")
            // its map location shows, and is cleared
            assertEquals(android.view.View.VISIBLE, findViewById<android.view.View>(R.id.mapCl).visibility)
            // clearTv drops the place; after saving, the latitude is expected as an empty string
            // while the address stays as it was.
            findViewById<android.view.View>(R.id.clearTv).performClick()
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Client updated", closeDialog())
        }
        assertEquals(listOf("Budi", "Jl. Sudirman 5", ""), listOf(row["CompanyClientPersonName"], row["CompanyClientAddress"], row["CompanyClientLatitude"]))

        manage(first = true).apply {
            standIn.settle()
            findViewById<android.view.View>(R.id.deleteBt).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            standIn.settle()
            assertEquals("Client deleted", closeDialog())
        }
        // The table must be empty after the delete.
        assertEquals(0, standIn.server.db.table("invoice_clients").size)
    }

    @Test
    fun listsAndSearchesClientsByCompanyOrContactName() {
        val companyId = standIn.loggedIn()
        // Three clients are stored. "ab" matches only Kabel Jaya, by company name. "sari" matches
        // only Toko Roti, by its contact Sari, despite the case difference.
        for ((name, person) in listOf("Kopi Kenangan" to "Budi", "Toko Roti" to "Sari", "Kabel Jaya" to "Andi")) {
            standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to companyId, "CompanyClientName" to name, "CompanyClientPersonName" to person))
        }
        val activity = standIn.tapped(standIn.invoiceDashboard(), InvoiceClientActivity::class.java, R.id.moreClientTv, visible = true)
        val list = activity.findViewById<RecyclerView>(R.id.clientRv)
        fun names(): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            // Reads the laid-out child rows, not the adapter count, so only rows that fit the
            // 1000x2000 box are seen.
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTv).text.toString() }
        }
        assertEquals(listOf("Kopi Kenangan", "Toko Roti", "Kabel Jaya"), names())
        val search = shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView
        // The query is not submitted, so the list must filter on text change alone.
        search.setQuery("ab", false)
        assertEquals(listOf("Kabel Jaya"), names())
        search.setQuery("sari", false)
        assertEquals(listOf("Toko Roti"), names())
    }

    @Test
    fun aPlaceIsPickedOnTheMapWithoutTheLocationPermission() {
        // No location permission is granted here, unlike in the first test.
        standIn.loggedIn()
        manage().apply {
            findViewById<android.view.View>(R.id.mapBt).performClick()
            standIn.forResult(this, InvoiceClientMapActivity::class.java) { picker ->
                picker.map().click(LatLng(-6.2, 106.8))
                picker.map().click(picker.map().markers.single())
            }
            assertEquals(listOf(LatLng(-6.2, 106.8)), map().markers.map { it.position })
        }
    }

    @Test
    fun aClientWithOnlyOneCoordinateOpensAndTakesANewPlace() {
        val companyId = standIn.loggedIn()
        // The client has a latitude but an empty longitude.
        standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to companyId, "CompanyClientName" to "Kopi Kenangan",
            "CompanyClientLatitude" to "-6.2", "CompanyClientLongitude" to ""))
        manage(first = true).apply {
            standIn.settle()
            assertEquals("Kopi Kenangan", findViewById<XEditText>(R.id.companyNameEt).text.toString())
            // editTv starts the map picker from a client whose place is only half set.
            findViewById<android.view.View>(R.id.editTv).performClick()
            standIn.forResult(this, InvoiceClientMapActivity::class.java) { picker ->
                picker.map().click(LatLng(-6.2, 106.8))
                picker.map().click(picker.map().markers.single())
            }
            assertEquals(listOf(LatLng(-6.2, 106.8)), map().markers.map { it.position })
        }
    }
}
