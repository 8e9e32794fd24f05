package co.evnero.bosscompany

import android.app.Activity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The map that the screen's map view [id] shows (the Maps SDK stand-in), to read and tap. */
fun Activity.map(id: Int = R.id.mapView): GoogleMap = findViewById<MapView>(id).googleMap

/** Starts what [from] asked for last with a result in mind, lets [act] work in it, and hands its result back. */
fun <T : Activity> StandInRule.forResult(from: Activity, type: Class<T>, act: (T) -> Unit) {
    val asked = shadowOf(from).nextStartedActivityForResult
    assertEquals(type.name, asked.intent.component?.className)
    val child = Robolectric.buildActivity(type, asked.intent).setup().get()
    settle()
    act(child)
    settle()
    shadowOf(from).receiveResult(asked.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}
