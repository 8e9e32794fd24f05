package co.evnero.bosscompany

import android.os.Looper
import android.provider.Settings
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.routes.TripSocketServer

/**
 * Starts the stand-in server and its trip socket for one test and points the app at them; stops them after.
 */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer
    private lateinit var trips: TripSocketServer

    override fun before() {
        server = StandInServer().start(0)
        System.setProperty(StandInServer.URL_PROPERTY, server.url())
        trips = TripSocketServer(server).start()
        System.setProperty(TripSocketServer.URL_PROPERTY, trips.url())
        // A device has its shared Documents folder; the KPI and cash-flow exports write into it by its fixed path
        java.io.File("/storage/emulated/0/Documents").mkdirs()
        // A device has its Android id: the login and the sign-up send it, the home tab registers the device under it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    override fun after() {
        stopKoin()
        server.stop()
        System.clearProperty(StandInServer.URL_PROPERTY)
        trips.stop()
        System.clearProperty(TripSocketServer.URL_PROPERTY)
        // FileProvider keeps the folders it resolved for the first test that shared a file; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Lets the app's calls reach the server and their callbacks run on the main looper. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
