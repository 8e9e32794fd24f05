/*
 * Shrinks the referral screen's extended floating button while the list scrolls down, and extends
 * it for other scroll events.
 */
package app.referral

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.module.settings.referral.ReferralActivity
import kotlinx.android.synthetic.main.activity_referral.*
import kotlinx.android.synthetic.main.activity_referral.*

class ReferralScrollListener(private val activity: ReferralActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A positive dy means scrolling toward later rows; a dy of zero, as reported after a
        // layout pass, takes the extend branch.
        if (dy > 0) {
            activity.referralRewardListFab.shrink()
        } else {
            activity.referralRewardListFab.extend()
        }
    }
}
