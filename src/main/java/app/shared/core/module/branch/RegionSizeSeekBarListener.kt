/*
 * Keeps the activity's area size and radius in step with the seek bar and, on a ready map with no
 * branch set, clears and redraws an area that is already drawn.
 */
package app.shared.core.module.branch

import android.widget.SeekBar
import co.evnero.bosscompany.module.branch.BranchMapActivity

/** Area size: the radius follows the bar (size * 2 + 10 metres) and a drawn area is redrawn. */
class RegionSizeSeekBarListener(private val activity: BranchMapActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.regionSize = progress
        // Progress 0 gives 10.0 and progress 45 gives 100.0.
        activity.regionRadius = progress * 2 + 10.0
        // Size and radius are stored before this check, so they stay current even when the redraw
        // is skipped.
        if (!activity.isReady || activity.branch != null || activity.latLngList.isEmpty()) return
        activity.googleMap.clear()
        activity.latLngList.clear()
        activity.drawRegionPolygon()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
