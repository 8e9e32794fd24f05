/*
 * Keeps a map marker together with its title, coordinates, address, note and icon.
 */
package app.ui.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.Marker

class MapMarker(
    extra: Marker?,
    var title: String?,
    var latitude: Double?,
    var longitude: Double?,
    var address: String?,
    var note: String?,
    var icon: Bitmap?
) {
    /**
     * The constructor's extra argument is stored only here; as a var it can be replaced later.
     */
    var marker: Marker? = extra
}
