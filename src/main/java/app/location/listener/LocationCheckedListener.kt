/*
 * Switches the activity's map to hybrid when the toggle is checked and to normal when it is
 * unchecked. activity.map must already be set by BranchMapReadyCallback.
 */
package app.location.listener

import android.widget.CompoundButton
import co.evnero.bosscompany.module.location.LocationViewActivity
import com.google.android.gms.maps.GoogleMap

class LocationCheckedListener(private val activity: LocationViewActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.map.mapType = if (isChecked) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    }

}
