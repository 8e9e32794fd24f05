/*
 * Opens the claim add screen from the claim list when the view is clicked, then logs the click
 * under the activity's log tag.
 */
package app.claim.callbacks

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.claim.ClaimActivity
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import com.orhanobut.logger.Logger

class AddClaimClickListener(private val activity: ClaimActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ClaimAddActivity::class.java))
        Logger.d("${activity.logTag} addFab()")
    }
}
