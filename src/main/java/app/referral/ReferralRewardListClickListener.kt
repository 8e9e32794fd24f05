/*
 * A tap opens ImageAnnouncementDialog over ReferralActivity, with isReferral set to true.
 */
package app.referral

import android.os.Bundle
import android.view.View
import app.home.announcement.ImageAnnouncementDialog
import co.evnero.bosscompany.module.settings.referral.ReferralActivity

/** Shows the referral rewards (the referral help picture). */
class ReferralRewardListClickListener(private val activity: ReferralActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = ImageAnnouncementDialog()
        // The flag is passed in the arguments rather than a constructor, so it survives the
        // fragment being recreated.
        fragment.arguments = Bundle().apply { putBoolean("isReferral", true) }
        fragment.show(activity.supportFragmentManager, null)
    }
}
