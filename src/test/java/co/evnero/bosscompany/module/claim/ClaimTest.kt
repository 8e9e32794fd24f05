package co.evnero.bosscompany.module.claim

import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.answerPicker
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.claim.callbacks.ClaimListFragment
import app.claim.callbacks.ClaimTypeSwipeCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import com.xw.repo.XEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.task.pick

/**
 * JUnit builds a new instance for each test method, so each test gets a fresh StandInRule, plus
 * whatever logInCompany and the test itself insert.
 */
@RunWith(RobolectricTestRunner::class)
class ClaimTest {
    /**
     * The annotation has to sit on the getter for JUnit to see a Kotlin property as a rule.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * This is a getter rather than a stored value, so it always reads the current server's
     * database.
     */
    private val db get() = standIn.server.db
    /**
     * logIn sets this before every test; helpers stamp rows with it and filter rows by it, so only
     * this company's claims are counted.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Inserts a Transport claim for the seeded employee straight into the table, bypassing the
     * form, and returns the generated key as text. status chooses which tab lists the claim;
     * remarks may be null, which the dash test relies on.
     */
    private fun storedClaim(status: String, amount: String = "150000", remarks: String? = ""): String =
        db.insert("claim_requests", "ClaimRequestNo", mapOf(
            "EmployeeNo" to db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"], "ClaimTypeNo" to typeNo("Transport"),
            "ClaimDate" to "2026-12-14", "ClaimAmount" to amount, "Description" to "Taxi", "MediaID" to "", "FullMediaPath" to "",
            "RequestStatusID" to status, "Remarks" to remarks, "CreatedOn" to "2026-12-14 08:00:00", "CompanyID" to companyId,
        ))["ClaimRequestNo"].toString()

    /**
     * Reads the key the server assigned to a type name, so assertions never depend on a fixed
     * number.
     */
    private fun typeNo(name: String) = db.find("claim_types", "ClaimTypeName", name)["ClaimTypeNo"]

    /**
     * Submission tests expect this to hold exactly one row (via single) or none at all.
     */
    private fun claims() = db.where("claim_requests") { it["CompanyID"] == companyId }

    /**
     * Message checks read android.R.id.message from this dialog, which only works for alert-style
     * dialogs.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /** The tools tab's claim card (the owner's login keeps no role, so the card is open), as the app opens the list. */
    private fun openList(): ClaimActivity {
        // Set before the main screen is built, so the preference is already in place when that
        // screen is created.
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        val main = standIn.main()
        return standIn.opened(main, ClaimActivity::class.java) { main.findViewById<View>(R.id.claimRl).performClick() }
    }

    /** The list's add button, as the app opens the form. */
    private fun openForm(): ClaimAddActivity = openList().let { list ->
        standIn.opened(list, ClaimAddActivity::class.java) { list.findViewById<View>(R.id.addFab).performClick() }
    }

    /**
     * The pager holds one ClaimListFragment per status, told apart by its requestStatusID
     * argument; first throws if no tab carries the given status.
     */
    private fun tab(activity: ClaimActivity, status: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<ClaimListFragment>().first { it.arguments?.getString("requestStatusID") == status }

    /** Opens a claim as the list does: a tap on its row in the pending tab. */
    private fun openDetail(): ClaimDetailActivity {
        val list = openList()
        // laidOut is needed because findViewHolderForAdapterPosition returns null for rows that
        // are not bound yet; position 0 is the single seeded claim.
        tab(list, "1").view!!.findViewById<RecyclerView>(R.id.claimRv).laidOut()
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click only records an intent; building the detail from it and settling lets the
        // claim load before the detail is returned.
        val detail = Robolectric.buildActivity(ClaimDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        return detail
    }

    /**
     * Fills the fields in order: the first employee, the type at typePosition, a date through the
     * DatePickerDialog, then amount and description. Position 1 is the one later asserted as
     * Meals.
     */
    private fun fillForm(activity: ClaimAddActivity, typePosition: Int, amount: String) {
        activity.findViewById<View>(R.id.a_nameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.claimTypeTv).performClick()
        pick(typePosition)
        activity.findViewById<View>(R.id.a_dateTv).performClick()
        (latestDialog() as DatePickerDialog).run {
            // DatePicker months count from zero, so 11 becomes month 12 in the stored ClaimDate.
            updateDate(2026, 11, 14)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        standIn.settle(1)
        activity.findViewById<XEditText>(R.id.amountXEt).setText(amount)
        activity.findViewById<XEditText>(R.id.descriptionXEt).setText("Taxi to the client")
    }

    @Test
    fun listsClaimsByStatus() {
        storedClaim("1")
        storedClaim("3")
        val activity = openList()

        // Three pages, one per request status.
        assertEquals(3, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter!!.count)
        val pending = tab(activity, "1").view!!.findViewById<RecyclerView>(R.id.claimRv).laidOut()
        val row = pending.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Transport", row.findViewById<TextView>(R.id.typeTv).text.toString())
        // The stored 150000 is shown with a grouping comma.
        assertEquals("150,000", row.findViewById<TextView>(R.id.amountTv).text.toString())
        // Status 3 holds the second seeded claim, while status 2 holds none and shows its empty
        // image.
        assertEquals(1, tab(activity, "3").adapter.itemCount)
        assertEquals(View.VISIBLE, tab(activity, "2").view!!.findViewById<View>(R.id.emptyImageCl).visibility)
    }

    @Test
    fun submitsAClaim() {
        val activity = openForm()
        fillForm(activity, typePosition = 1, amount = "75000.50")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = claims().single()
        assertEquals(typeNo("Meals"), stored["ClaimTypeNo"])
        assertEquals("2026-12-14", stored["ClaimDate"])
        // The amount string reaches the server exactly as typed, including its two decimals.
        assertEquals("75000.50", stored["ClaimAmount"])
        assertEquals("Taxi to the client", stored["Description"])
        // isFinishing shows the form closed itself after a successful save.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aZeroAmountIsRefused() {
        val activity = openForm()
        // An amount of 0 brings up claim_amountinvalid; nothing is stored and the form stays open.
        fillForm(activity, typePosition = 0, amount = "0")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertEquals(activity.getString(R.string.claim_amountinvalid),
            latestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(claims().isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun submitsAClaimWithAPhotoOnceStorageIsBought() {
        // Granted before the upload tap, so the test never depends on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openForm()
        fillForm(activity, typePosition = 0, amount = "20000")
        activity.findViewById<View>(R.id.uploadLl).performClick()
        // Entry 1 of the upload choice leads to the picker; answerPicker answers it and returns
        // the bytes it handed over.
        pick(1)
        val photo = answerPicker(activity)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // Without a storage package the save is refused, and the same activity carries on below.
        assertEquals(activity.getString(R.string.storage_notenough), latestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // the same form sent again once storage is bought
        giveStoragePackage(standIn, companyId)
        // The form is not refilled; the fields and the photo from the refused attempt are reused.
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = claims().single()
        // the picked photo itself is sent
        assertArrayEquals(photo, db.find("media", "MediaID", stored["MediaID"])["bytes"] as ByteArray)
        // FullMediaPath has to end with media/ followed by the claim's own MediaID.
        assertTrue(stored["FullMediaPath"].toString().endsWith("media/" + stored["MediaID"]))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aClaimWithAPhotoSentAgainAfterARefusalIsStoredOnce() {
        giveStoragePackage(standIn, companyId)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openForm()
        // Three decimals are refused and nothing is stored, even though the photo is already
        // attached.
        fillForm(activity, typePosition = 0, amount = "20000.505")
        activity.findViewById<View>(R.id.uploadLl).performClick()
        pick(1)
        answerPicker(activity)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertTrue(claims().isEmpty())

        // the amount put right and the form sent again
        activity.findViewById<XEditText>(R.id.amountXEt).setText("20000.50")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // single proves the refused attempt left no row and the retry stored just one.
        assertEquals("20000.50", claims().single()["ClaimAmount"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectsAClaimWithARemark() {
        val no = storedClaim("1")
        val detail = openDetail()
        assertEquals("Ana Putri", detail.findViewById<TextView>(R.id.a_nameTv).text.toString())
        detail.findViewById<View>(R.id.rejectBt).performClick()
        standIn.settle()
        // The reject dialog is found by the reject_request string used as its fragment tag.
        val dialog = detail.supportFragmentManager.findFragmentByTag(detail.getString(R.string.reject_request)) as DialogFragment
        dialog.view!!.findViewById<XEditText>(R.id.remarkXEt).setText("No receipt")
        dialog.view!!.findViewById<Button>(R.id.confirmBt).performClick()
        standIn.settle()

        val stored = db.find("claim_requests", "ClaimRequestNo", no)
        // Rejecting stores status 3 and the typed remark, then closes the detail.
        assertEquals("3", stored["RequestStatusID"])
        assertEquals("No receipt", stored["Remarks"])
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aPendingClaimWithoutRemarksShowsADash() {
        storedClaim("1", remarks = null)
        // A null Remarks value is shown as a dash.
        assertEquals("-", openDetail().findViewById<TextView>(R.id.remarkTv).text.toString())
    }

    @Test
    fun deletesAClaim() {
        val no = storedClaim("1")
        val detail = openDetail()
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        assertNull(db.find("claim_requests", "ClaimRequestNo", no))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun theListMenuOpensTheClaimTypes() {
        val list = openList()
        shadowOf(list).clickMenuItem(R.id.itemClaimType)

        // Only the started intent's target is checked; the activity itself is never built.
        assertEquals(ClaimTypeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    /** The list menu's claim types item, as the app opens them. */
    private fun openTypes(): ClaimTypeActivity = openList().let { list ->
        standIn.opened(list, ClaimTypeActivity::class.java) { shadowOf(list).clickMenuItem(R.id.itemClaimType) }
    }

    private fun enterName(activity: ClaimTypeActivity, name: String) {
        standIn.settle(1)
        // Takes the most recently added DialogFragment, so one helper serves both the add and
        // rename dialogs; dialog!! fails if the dialog has not been created yet.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!
        dialog.findViewById<XEditText>(R.id.inputXet).setText(name)
        dialog.findViewById<Button>(R.id.saveBt).performClick()
        standIn.settle()
    }

    private fun swipe(activity: ClaimTypeActivity, position: Int) {
        val rv = activity.findViewById<RecyclerView>(R.id.claimTypeRv).laidOut()
        // onSwiped is called directly on a new callback instead of simulating a gesture; the
        // activity fills both constructor arguments.
        ClaimTypeSwipeCallback(activity, activity).onSwiped(rv.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun addsAndRenamesAClaimType() {
        val activity = openTypes()
        // A new company starts with three claim types.
        assertEquals(3, activity.claimTypeAdapter().itemCount)
        activity.findViewById<View>(R.id.claimTypeFab).performClick()
        enterName(activity, "Parking")
        assertEquals(4, activity.claimTypeAdapter().itemCount)
        assertEquals("Claim type added", latestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // Position 3 is the type just added, after the three defaults.
        activity.findViewById<RecyclerView>(R.id.claimTypeRv).laidOut().findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        enterName(activity, "Parking fees")
        // The rename updates the existing row in place, both on the server and in the adapter's
        // item at position 3.
        assertEquals("Parking fees", db.find("claim_types", "CompanyId", companyId)["ClaimTypeName"])
        assertEquals("Parking fees", activity.claimTypeAdapter().items[3].claimTypeName)
    }

    @Test
    fun searchesClaimTypes() {
        val activity = openTypes()
        val search = shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView
        // The query me keeps Meals and Medical, in that order; passing false filters without
        // submitting.
        search.setQuery("me", false)

        assertEquals(listOf("Meals", "Medical"), activity.claimTypeAdapter().items.map { it.claimTypeName })
    }

    @Test
    fun aDefaultClaimTypeCannotBeDeletedButAnOwnOneCan() {
        // A type owned by this company; it is listed at position 3, after the three defaults.
        db.insert("claim_types", "ClaimTypeNo", mapOf("ClaimTypeName" to "Parking", "IsPPH" to "0", "CompanyId" to companyId))
        val activity = openTypes()

        swipe(activity, 0)
        assertEquals(activity.getString(R.string.can_t_delete_the_default_claim_type),
            latestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Swiping a default type only shows the message; all four rows remain.
        assertEquals(4, db.where("claim_types") { true }.size)

        swipe(activity, 3)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertNull(db.find("claim_types", "CompanyId", companyId))
        assertEquals(3, activity.claimTypeAdapter().itemCount)
    }

    /**
     * Two forms are opened one after another from the same list, each destroyed before the next.
     * The amounts in order show each claim was stored once, and two distinct MediaIDs show each
     * carried its own photo.
     */
    @Test
    fun aSecondClaimWithAPhotoIsSentOnceWithItsOwnPhoto() {
        giveStoragePackage(standIn, companyId)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val list = openList()
        for (amount in listOf("20000", "30000")) {
            list.findViewById<View>(R.id.addFab).performClick()
            val form = Robolectric.buildActivity(ClaimAddActivity::class.java, shadowOf(list).nextStartedActivity).setup()
            standIn.settle()
            fillForm(form.get(), typePosition = 0, amount = amount)
            form.get().findViewById<View>(R.id.uploadLl).performClick()
            pick(1)
            answerPicker(form.get())
            form.get().findViewById<View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            form.pause().stop().destroy()
        }

        assertEquals(listOf("20000", "30000"), claims().map { it["ClaimAmount"] })
        assertEquals(2, claims().map { it["MediaID"] }.toSet().size)
    }
}
