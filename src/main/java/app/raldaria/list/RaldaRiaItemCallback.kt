package app.raldaria.list

import android.widget.ImageView
import co.evnero.bosscompany.data.response.RaldaRia

/** What a row of the clocking-request history does when its photo or its body is tapped. */
interface RaldaRiaItemCallback {
    fun showImage(url: String, view: ImageView)
    fun showRequest(raldaRia: RaldaRia)
}
