package app.claim.callbacks

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.claim.ClaimActivity
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import j4.r.a.i

/**
 * Starts ClaimAddActivity with no extras, then logs the tap.
 */
class AddClaimClickListener(private val activity: ClaimActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ClaimAddActivity::class.java))
        i.b("${activity.logTag} addFab()")
    }
}
