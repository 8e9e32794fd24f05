/*
 * Launches the app's splash screen under Robolectric and follows it the way a user would, then
 * reports where it ends up. If the system property start.company holds user:password, that company
 * is first opened on standIn.server and logged in through LoginTest.logIn. The activity chain is
 * followed for up to five started intents, settling after each step. Then it prints the visible
 * texts of the final screen and of any dialog still showing, and saves a PNG screenshot of the
 * final screen.
 */
package co.evnero.bosscompany

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import co.evnero.bosscompany.module.authentication.LoginTest
import co.evnero.bosscompany.module.authentication.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the stand-in server, launches SplashActivity as the launcher
 * does, follows the screens it opens, and prints the screen reached with its visible texts and a
 * PNG screenshot. Not part of the test run (surefire excludes it); run it with
 * `mvn test -Dtest=StartProgram -DfailIfNoTests=false` (add `-Dstart.company=user:password` to
 * open that company on the stand-in and log in first, as a returning user).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartProgram {
    /**
     * The rule supplies the server whose url is printed and the settle() calls made after each
     * activity is set up.
     */
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun start() {
        println("[start] stand-in server at ${standIn.server.url()}")
        // A property with no ':' is ignored. Splitting with limit 2 keeps any later colons in the
        // password, so "acme:pa:ss" gives user "acme" and password "pa:ss".
        System.getProperty("start.company")?.takeIf { it.contains(':') }?.let {
            val (user, password) = it.split(':', limit = 2)
            standIn.server.openCompany(user, password)
            LoginTest.logIn(standIn, user, password)
            println("[start] company $user opened on the stand-in and logged in")
        }

        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        standIn.settle()
        // Each round takes the newest intent the current activity started. If there is none, or it
        // names no component class, that round does nothing, so the chain is at most five screens
        // deep.
        repeat(5) {
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            val target = next.component?.className ?: return@repeat
            // The started intent is handed to the new controller so its extras reach the next
            // screen.
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup().get()
            standIn.settle()
        }

        println("[start] screen reached: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("[start]   $it") }
        // Only the most recent dialog is checked, and only while it is still showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("[start] dialog shown:")
            texts(dialog.window!!.decorView).forEach { println("[start]   $it") }
        }
        println("[start] screenshot: ${screenshot(activity).absolutePath}")
    }

    /**
     * Walks the tree depth first in child order and drops hidden views along with their subtrees.
     * EditText is tested before TextView because it is a subclass; an empty field prints its hint
     * instead, so an empty field hinted "Password" prints "[Password]". Blank plain texts are
     * skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity): File {
        val root = activity.window.decorView
        // Width and height are raised to at least 1 because createBitmap rejects zero sizes, which
        // a decor view that was never laid out would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder comes from screenshot.dir, defaulting to "target". A MainActivity screen is
        // written to start-MainActivity.png, replacing any earlier file of that name.
        val file = File(System.getProperty("screenshot.dir", "target"), "start-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
