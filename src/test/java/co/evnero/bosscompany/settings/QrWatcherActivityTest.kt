package co.evnero.bosscompany.settings

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.clocking.QRClockingActivity
import co.evnero.bosscompany.module.settings.visit.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.routes.QrSocketServer

@RunWith(RobolectricTestRunner::class)
class QrWatcherActivityTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var sockets: QrSocketServer

    @Before fun startSockets() {
        sockets = QrSocketServer(standIn.server).start()
        System.setProperty(QrSocketServer.URL_PROPERTY, sockets.url())
    }

    @After fun stopSockets() {
        System.clearProperty(QrSocketServer.URL_PROPERTY)
        sockets.stop()
    }

    /** Opens the screen for the branch as the settings tab's branch list does, until a code shows. */
    private fun <A : Activity> watch(type: Class<A>, companyId: Any?, branchNo: Any?): ActivityController<A> {
        val intent = Intent().putExtra("INTENT_COMPANY_ID", companyId.toString())
            .putExtra("INTENT_BRANCH_ID", branchNo.toString()).putExtra("INTENT_BRANCH_NAME", "Head office")
        val controller = Robolectric.buildActivity(type, intent).setup()
        repeat(40) { if (controller.get().findViewById<ImageView>(R.id.qrImage).drawable == null) standIn.settle(2) }
        return controller
    }

    @Test
    fun branchCodesAreSentAndShown() {
        val company = loggedInCompany(standIn.server)
        val branch = standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to company["CompanyID"]))

        val clocking = watch(QRClockingActivity::class.java, company["CompanyID"], branch["BranchNo"])
        assertNotNull(clocking.get().findViewById<ImageView>(R.id.qrImage).drawable)
        clocking.pause().stop().destroy()
        val visit = watch(VisitActivity::class.java, company["CompanyID"], branch["BranchNo"])
        assertNotNull(visit.get().findViewById<ImageView>(R.id.qrImage).drawable)

        val codes = standIn.server.db.table("qr_codes")
        assertEquals(listOf("clocking", "visit"), codes.map { it["Kind"] })
    }
}
