package app.ui.model

import android.graphics.Bitmap
import j4.k.a.c.i.h.d

/**
 * Latitude and longitude are nullable, so a marker may have no position.
 */
class MapMarker(
    extra: d?,
    var title: String?,
    var latitude: Double?,
    var longitude: Double?,
    var address: String?,
    var note: String?,
    var icon: Bitmap?
) {
    var extra: d? = null
}
