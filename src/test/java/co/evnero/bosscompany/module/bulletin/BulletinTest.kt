package co.evnero.bosscompany.module.bulletin

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BulletinTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    private fun storedBulletin(vararg items: Pair<String, String>) = db.insert("bulletins", "BulletinNo", mapOf(
        "CompanyID" to companyId, "CreatedOn" to "2026-12-13 08:00:00", "UntilDate" to null, "IsActive" to "0",
        "Content" to items.map { mapOf("BulletinContentTypeNo" to it.first, "Message" to it.second) },
    ))

    private fun openBulletin(): BulletinActivity {
        val activity = Robolectric.buildActivity(BulletinActivity::class.java).setup().get()
        standIn.settle()
        return activity
    }

    @Test
    fun publishesTheCurrentBulletinUntilTheChosenDateAndStopsIt() {
        val row = storedBulletin("1" to "Town hall", "3" to "Friday at nine")
        val activity = openBulletin()
        val status = activity.findViewById<TextView>(R.id.bulletinStatusTv)
        assertEquals(activity.getString(R.string.not_published), status.text)

        val until = LocalDate.now().plusDays(3)
        activity.findViewById<TextView>(R.id.bulletinDateTv).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(until.year, until.monthValue - 1, until.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.findViewById<Button>(R.id.toolbarPublishBt).performClick()
        standIn.settle(1)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.dialog!!.findViewById<Button>(R.id.publishWithPushBt).performClick()
        standIn.settle()

        assertEquals("1", row["IsActive"])
        assertEquals(until.toString(), row["UntilDate"])
        assertEquals("1", row["IsSendPush"])
        assertEquals(activity.getString(R.string.publishing), status.text)
        assertEquals(activity.getString(R.string.stop_publishing), activity.findViewById<Button>(R.id.toolbarPublishBt).text)

        activity.findViewById<Button>(R.id.toolbarPublishBt).performClick()
        standIn.settle()
        assertEquals("0", row["IsActive"])
        assertEquals(activity.getString(R.string.not_published), status.text)
    }
}
