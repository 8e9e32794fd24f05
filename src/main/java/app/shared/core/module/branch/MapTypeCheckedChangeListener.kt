/*
 * Sets the branch map's type from a compound button: checked shows the hybrid type, unchecked the
 * normal one, and nothing happens until the activity is ready.
 */
package app.shared.core.module.branch

import android.widget.CompoundButton
import com.google.android.gms.maps.GoogleMap
import co.evnero.bosscompany.module.branch.BranchMapActivity

/** Satellite (hybrid) view on or off. */
class MapTypeCheckedChangeListener(private val activity: BranchMapActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A change made before the activity is ready is dropped and is not applied later by this
        // listener.
        if (!activity.isReady) return
        activity.googleMap.mapType = if (isChecked) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    }
}
