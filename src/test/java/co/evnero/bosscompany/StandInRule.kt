package co.evnero.bosscompany

import android.os.Looper
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Starts the stand-in server for one test and points the app at it; stops both after.
 */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start(0)
        System.setProperty(StandInServer.URL_PROPERTY, server.url())
        // the trip maps' live socket: this machine too (the stand-in has no socket.io side for trips)
        System.setProperty("bosscompany.trip.socket.url", server.url())
        // A device has its shared Documents folder; the KPI and cash-flow exports write into it by its fixed path
        java.io.File("/storage/emulated/0/Documents").mkdirs()
    }

    override fun after() {
        stopKoin()
        server.stop()
        System.clearProperty(StandInServer.URL_PROPERTY)
        System.clearProperty("bosscompany.trip.socket.url")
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
