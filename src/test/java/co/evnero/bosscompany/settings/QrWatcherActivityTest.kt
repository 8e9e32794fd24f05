/*
 * Checks the QR clocking and visit screens against a QrSocketServer started beside the rule's
 * server for each test. Its URL is set as a system property before each test and cleared after.
 * watch opens MainActivity, picks the first branch from the row's list dialog, finds the intent
 * for the wanted screen among those MainActivity started, builds that screen, and polls until
 * qrImage has a drawable. The tests then compare the rows the server wrote to qr_codes by their
 * Kind.
 */
package co.evnero.bosscompany.settings

import android.app.Activity
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.clocking.QRClockingActivity
import co.evnero.bosscompany.module.settings.visit.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.routes.QrSocketServer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.main
import androidx.appcompat.app.AlertDialog
import android.view.View

@RunWith(RobolectricTestRunner::class)
class QrWatcherActivityTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var sockets: QrSocketServer

    @Before fun startSockets() {
        sockets = QrSocketServer(standIn.server).start()
        // The socket URL is published under URL_PROPERTY for the screens built during the test,
        // and stopSockets clears it before stopping the server so no later test sees it.
        System.setProperty(QrSocketServer.URL_PROPERTY, sockets.url())
    }

    @After fun stopSockets() {
        System.clearProperty(QrSocketServer.URL_PROPERTY)
        sockets.stop()
    }

    /** Opens the screen for the first branch from the settings tab's [row] and its branch list, until a code shows. */
    private fun <A : Activity> watch(type: Class<A>, row: Int): ActivityController<A> {
        val main = standIn.main()
        main.findViewById<View>(row).performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        // generateSequence pulls started intents until one names the wanted class and skips the
        // others. If the queue runs out with no match, first throws NoSuchElementException.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == type.name }
        val controller = Robolectric.buildActivity(type, intent).setup()
        // Polls at most 40 times, calling settle(2) only while the image is still empty. The loop
        // never fails by itself, so callers assert on the drawable.
        repeat(40) { if (controller.get().findViewById<ImageView>(R.id.qrImage).drawable == null) standIn.settle(2) }
        return controller
    }

    @Test
    fun branchCodesAreSentAndShown() {
        val company = loggedInCompany(standIn.server)
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to company["CompanyID"]))

        val clocking = watch(QRClockingActivity::class.java, R.id.qrclockingRl)
        assertNotNull(clocking.get().findViewById<ImageView>(R.id.qrImage).drawable)
        clocking.pause().stop().destroy()
        val visit = watch(VisitActivity::class.java, R.id.visitRl)
        assertNotNull(visit.get().findViewById<ImageView>(R.id.qrImage).drawable)

        val codes = standIn.server.db.table("qr_codes")
        // One row per screen opened, in the order clocking then visit.
        assertEquals(listOf("clocking", "visit"), codes.map { it["Kind"] })
    }

    @Test
    fun aScreenLeftAndComeBackToShowsAFreshCode() {
        val company = loggedInCompany(standIn.server)
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to company["CompanyID"]))

        for ((type, row) in listOf(QRClockingActivity::class.java to R.id.qrclockingRl, VisitActivity::class.java to R.id.visitRl)) {
            val screen = watch(type, row)
            val image = screen.get().findViewById<ImageView>(R.id.qrImage)
            val first = image.drawable
            // Leaving and coming back through stop and restart must bring a new code. The loop
            // below waits while the drawable is still the same object as first, compared by
            // identity.
            screen.pause().stop().restart().start().resume()
            repeat(40) { if (image.drawable === first) standIn.settle(2) }
            assertNotSame(first, image.drawable)
            screen.pause().stop().destroy()
        }
        // Each of the two screens shows a first code and a fresh one, which gives four rows
        // grouped by screen because each is destroyed before the next opens.
        assertEquals(listOf("clocking", "clocking", "visit", "visit"), standIn.server.db.table("qr_codes").map { it["Kind"] })
    }
}
