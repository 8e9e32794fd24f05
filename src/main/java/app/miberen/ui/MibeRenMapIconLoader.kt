package app.miberen.ui

import co.evnero.bosscompany.module.miberen.MibeRenMapActivity

import app.core.ui.ExportUtils

class MibeRenMapIconLoader(
    private val activity: MibeRenMapActivity
) : Runnable {

    override fun run() {
        try {
            val baseLoader =
                v4.a.b.c("https://app.example/assets/desktop/images/icons/" +
                        activity.mibeRenDetails.iconName)

            baseLoader.h(75, 75)
            activity.markerIcon = baseLoader.n()
            activity.markerIcon = ExportUtils.createMarkerBitmap(
                activity,
                activity.markerIcon!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
