package co.evnero.bosscompany

import android.app.Activity
import android.view.View
import co.evnero.bosscompany.module.base.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen as the app opens it for a signed-in company, with the stand-in's first replies in. */
fun StandInRule.main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

/** Runs [tap] on [from] and opens the [type] screen that it started (what [from] had started before is passed over); [visible] attaches its window. */
fun <T : Activity> StandInRule.opened(from: Activity, type: Class<T>, visible: Boolean = false, tap: () -> Unit): T {
    generateSequence { shadowOf(from).nextStartedActivity }.count()
    tap()
    settle()
    val intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == type.name }
    return Robolectric.buildActivity(type, intent).setup().apply { if (visible) visible() }.get().also { settle() }
}

/** The [type] screen that taps on the [views] of [from], in turn, open. */
fun <T : Activity> StandInRule.tapped(from: Activity, type: Class<T>, vararg views: Int, visible: Boolean = false): T =
    opened(from, type, visible) { views.forEach { from.findViewById<View>(it).performClick() } }
