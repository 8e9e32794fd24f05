/*
 * Returns the map point the user picked to the calling activity, serialized with Gson as JSON
 * under the "latLng" extra with RESULT_OK, then closes the map screen.
 */
package app.crm.leadcompany.picker

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.gson.Gson

class LocationResultClickListener(val activity: MapLeadCompanyActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val returnIntent = Intent()

        val gson = Gson()
        val json = gson.toJson(activity.selectedLatLng)

        returnIntent.putExtra("latLng", json)
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
