/*
 * Loads a trip's marker icon with Glide at 75 by 75 pixels, named by the activity's iconName. It
 * then replaces that bitmap with the one ExportUtils.createMarkerBitmap builds from it.
 */
package app.miberen.ui

import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity

import app.core.ui.ExportUtils

class MibeRenMapIconLoader(
    private val activity: MibeRenMapActivity
) : Runnable {

    override fun run() {
        try {
            val baseLoader =
                com.bumptech.glide.Glide.with(activity).asBitmap().load("https://app.example/assets/desktop/images/icons/" +
                        activity.mibeRenDetails.iconName)

            // get() blocks until the image arrives, so this Runnable has to run off the main
            // thread.
            activity.markerIcon = baseLoader.submit(75, 75).get()
            activity.markerIcon = ExportUtils.createMarkerBitmap(
                activity,
                activity.markerIcon!!
            )
        } catch (e: Exception) {
            // On failure the trace is printed. markerIcon keeps its old value, or the raw bitmap
            // if only the conversion failed.
            e.printStackTrace()
        }
    }

}
