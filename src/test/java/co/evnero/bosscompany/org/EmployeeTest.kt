/*
 * Tests the employee screens from the home tab against the server's employee seat limit. seats()
 * seeds a package with a seat count, and filledForm opens the add form and fills the name, user,
 * password and id fields. addEmployee saves that form and waits. The tests check the "employees"
 * rows, the registered and available counts shown by the list, saving a photo picked from the
 * gallery, editing and deleting from the details screen, and refusing to add once no seat is left.
 */
package co.evnero.bosscompany.org

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.answerPicker
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.task.pick
import co.evnero.bosscompany.row
import co.evnero.bosscompany.module.employee.EmployeeActivity
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import co.evnero.bosscompany.module.employee.EmployeeDetailsActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import co.evnero.bosscompany.history.tapped
import app.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class EmployeeTest {
    @get:Rule val standIn = StandInRule()

    /** The company bought an employee package of [seats] seats. */
    private fun seats(companyId: String, seats: Int) {
        // The quota is stored as text, so 3 seats becomes "3".
        standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf("companyId" to companyId, "type" to "1",
            "EmployeeQuota" to seats.toString(), "PackageExpiredDate" to "2999-01-01 00:00:00"))
    }

    /**
     * Every employee row of the company, in db order.
     */
    private fun employees(companyId: String) =
        standIn.server.db.where("employees") { it["CompanyID"] == companyId }

    /** The employee form, opened from the home tab's add button, filled in. */
    private fun filledForm(name: String, userName: String) = standIn.tapped(HomeFragment::class.java, R.id.addEmployeeBt, EmployeeAddActivity::class.java).also { add ->
        mapOf(R.id.nameXEt to name, R.id.usernameXEt to userName, R.id.passwordXEt to "secret1", R.id.rePasswordXEt to "secret1",
            R.id.employeeIDXEt to "E-$userName").forEach { (id, text) -> add.findViewById<XEditText>(id).setText(text) }
    }

    private fun addEmployee(name: String, userName: String) {
        filledForm(name, userName).saveEmployee()
        // Waits for the save call, so the following checks see the new row.
        standIn.settle()
    }

    /** The employee list, opened from the home tab's employee card. */
    private fun listFromHome() = standIn.tapped(HomeFragment::class.java, R.id.employeeLl, EmployeeActivity::class.java)

    /** The first listed employee's details, opened by a tap on the row (IsNonActive is compared with a blanked literal, so employees are listed under the second list). */
    private fun firstRowDetails(list: EmployeeActivity): EmployeeDetailsActivity {
        list.findViewById<RecyclerView>(R.id.nonActiveEmployeeRv).row(0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        // Checks the tap started the details screen before building it from that intent.
        assertEquals(EmployeeDetailsActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(EmployeeDetailsActivity::class.java, opened).setup().get()
    }

    @Test
    fun anEmployeeAddedWithAPhotoFromTheGalleryKeepsIt() {
        val companyId = standIn.companyAtHome()
        seats(companyId, 3)
        // giveStoragePackage is called for the company before the photo is picked.
        giveStoragePackage(standIn, companyId)
        val add = filledForm("Ann Lee", "annlee")
        // The storage permission is granted before the photo button is tapped.
        shadowOf(add.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        add.findViewById<View>(R.id.employeeIv).performClick()
        pick(1)
        // answerPicker returns the bytes handed to the form as the picked image; they are compared
        // with the stored media below.
        val photo = answerPicker(add)
        add.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val iconId = employees(companyId).single()["IconID"]
        // The employee's IconID points to the "media" row, whose bytes must equal the picked photo
        // byte for byte.
        assertArrayEquals(photo, standIn.server.db.find("media", "MediaID", iconId)["bytes"] as ByteArray)
    }

    @Test
    fun addedEmployeesAreListedWithTheSeatsLeftAndDeletedFromTheirDetails() {
        val companyId = standIn.companyAtHome()
        seats(companyId, 3)
        addEmployee("Ann Lee", "annlee")
        assertEquals(listOf("Ann Lee"), employees(companyId).map { it["EmployeeName"] })

        val list = listFromHome()
        // With 3 seats and 1 employee, the list shows 1 registered and 3 - 1 = 2 available.
        assertEquals("1", list.findViewById<TextView>(R.id.registeredTv).text.toString())
        assertEquals("2", list.findViewById<TextView>(R.id.availableTv).text.toString())
        // allEmployees is the activity's loaded data, checked next to the row shown on screen.
        assertEquals(listOf("Ann Lee"), list.allEmployees.map { it.employeeName })
        assertEquals("Ann Lee", list.findViewById<RecyclerView>(R.id.nonActiveEmployeeRv).row(0).findViewById<TextView>(R.id.a_nameTv).text.toString())

        val details = firstRowDetails(list)
        // Pressing activeBt stores IsNonActive as "1" on the server.
        details.findViewById<View>(R.id.activeBt).performClick()
        standIn.settle()
        assertEquals("1", employees(companyId).single()["IsNonActive"])
        // Deleting from the details screen removes the employee's row.
        details.findViewById<View>(R.id.deleteBt).performClick()
        standIn.settle()
        assertEquals(emptyList<Any>(), employees(companyId))
    }

    @Test
    fun editingFromTheDetailsSavesTheNewName() {
        val companyId = standIn.companyAtHome()
        // One seat is enough here: the edit must save without counting as a new employee.
        seats(companyId, 1)
        addEmployee("Ann Lee", "annlee")
        val list = listFromHome()
        val details = firstRowDetails(list)
        details.findViewById<View>(R.id.editBt).performClick()
        // The edit button's intent opens the add form again, for the existing employee.
        val edit = Robolectric.buildActivity(EmployeeAddActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        standIn.settle()
        edit.findViewById<XEditText>(R.id.nameXEt).setText("Ann Lee-Ray")
        edit.saveEmployee()
        standIn.settle()
        assertEquals(listOf("Ann Lee-Ray"), employees(companyId).map { it["EmployeeName"] })
    }

    @Test
    fun withNoSeatLeftTheAddButtonOpensNothing() {
        val companyId = standIn.companyAtHome()
        seats(companyId, 1)
        val late = filledForm("Bob Ray", "bobray")   // opened while the seat was free
        addEmployee("Ann Lee", "annlee")
        // The form opened earlier is saved after the only seat was taken, and no second row may
        // appear.
        late.saveEmployee()
        standIn.settle()
        assertEquals(listOf("Ann Lee"), employees(companyId).map { it["EmployeeName"] })

        val list = listFromHome()
        list.findViewById<View>(R.id.addFab).performClick()
        // With no seat left, the add button starts no activity and shows the quota toast.
        assertNull(shadowOf(list).nextStartedActivity)
        assertEquals(list.getString(R.string.employee_quota_exceeded), ShadowToast.getTextOfLatestToast())
    }
}
